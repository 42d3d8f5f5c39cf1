/*
 * Tests photos of a running monitoring report of facility 11, started through ReportJobsTest.
 * takePhoto plays the camera app. It registers an activity for ACTION_IMAGE_CAPTURE and allows
 * each permission the menu tap asks for. It then writes a JPEG to the file named by the
 * EXTRA_OUTPUT uri and returns RESULT_OK to the report. enterRemarks then answers the remarks
 * dialog that follows. images() reads the ImageInfo rows straight from the database, so checks see
 * what the app stored and not only what its screens show.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;


import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.ui.GalleryActivity;
import pl.renteria.cerber.android.report.ui.ReportActivity;

/** Photos of a running report, taken with the camera app and shown in the gallery. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest extends JobTest {

    /**
     * Report menu photo, allowing what is asked; the camera app (installed here) gets the intent,
     * writes a 40x20 JPEG with the EXIF orientation to the given uri (none when orientation is 0),
     * and returns OK. Gives the permissions asked for, in order.
     */
    private List<String> takePhoto(final ReportActivity report, final int orientation) throws IOException {
        // The camera component, with its filter for ACTION_IMAGE_CAPTURE in the default category,
        // gives the app's capture intent an activity to resolve to.
        final ComponentName cameraApp = new ComponentName("camera", "camera.Capture");
        final IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, filter);
        final List<String> asked = new ArrayList<>();
        // The request from before the tap is kept, so only requests made after the tap are
        // answered.
        ShadowActivity.PermissionsRequest handled = shadowOf(report).getLastRequestedPermission();
        shadowOf(report).clickMenuItem(R.id.photo_item_action);
        // Each allowed request can make the app ask for the next one; the loop stops once the last
        // request is the one just handled. With storage, then camera, that is two rounds, and
        // asked ends as [WRITE_EXTERNAL_STORAGE, CAMERA].
        while (shadowOf(report).getLastRequestedPermission() != handled) {
            handled = shadowOf(report).getLastRequestedPermission();
            asked.addAll(Arrays.asList(handled.requestedPermissions));
            ReportJobsTest.allowPermissions(report);
        }
        Intent camera = shadowOf(app).getNextStartedActivity();
        // The permission dialogs' intents sit in the same started-activity queue and are skipped
        // up to the capture intent.
        while (camera != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(app).getNextStartedActivity(); // the permission requests' intents
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        final Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's FileProvider, under this authority.
        assertEquals("pl.renteria.cerber.android.fileprovider", uri.getAuthority());
        // An orientation of -1 writes no file, so the app gets RESULT_OK for a picture that never
        // existed.
        if (orientation >= 0) {
            final File jpeg = File.createTempFile("camera", ".jpg");
            try (OutputStream out = Files.newOutputStream(jpeg.toPath())) {
                // 40 wide by 20 high; the gallery test recognises a rotated photo by these two
                // sizes swapping.
                Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Orientation 0 leaves the JPEG with no EXIF orientation tag at all.
            if (orientation > 0) {
                final ExifInterface exif = new ExifInterface(jpeg);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                exif.saveAttributes();
            }
            // The file the uri names by file_paths.xml ("pictures" is the external files' Pictures/).
            Files.copy(jpeg.toPath(), new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    uri.getPath().substring("/pictures/".length())).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The result carries no data intent, so the app can find the picture only through the uri
        // it sent.
        shadowOf(report).receiveResult(camera, Activity.RESULT_OK, null);
        // The permissions in the order they were asked, one entry per permission of each request.
        return asked;
    }

    /** Types the remarks into the photo remarks dialog and taps its positive button; null taps skip. */
    private static void enterRemarks(final String remarks) {
        // Waits until the remarks dialog is showing.
        final AlertDialog dialog = latestAlert();
        if (remarks == null) {
            // The negative button skips the remarks; the gallery test shows that the photo is
            // still saved.
            tap(dialog, DialogInterface.BUTTON_NEGATIVE);
            return;
        }
        ((EditText) shadowOf(dialog).getView()).setText(remarks);
        // tap idles the main looper, so the positive button's handler has saved the remarks by the
        // time this returns.
        tap(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private List<ImageInfo> images() {
        // A new helper reads every ImageInfo row; the tests index the list in the order the photos
        // were taken.
        return new DatabaseHelper(app).getImageInfoDao().queryForAll();
    }

    /**
     * A photo taken from the report's menu is saved with its remarks, its file in the app's external Pictures.
     */
    @Test
    public void takesAPhotoWithRemarks() throws IOException {
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);

        // The first photo asks for storage and then for the camera, each allowed in turn.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                takePhoto(report, 0));
        enterRemarks("Ślady gryzoni przy rampie");

        assertEquals(app.getString(R.string.report_photo_saved), ShadowToast.getTextOfLatestToast());
        final ImageInfo image = images().get(0);
        assertEquals("Ślady gryzoni przy rampie", image.getRemarks());
        final File file = new File(image.getPath());
        // The photo's file lies directly in the app's external Pictures folder, not in a
        // subfolder.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        assertTrue(file.length() > 0);
        System.out.println("Photo " + file + " (" + file.length() + " bytes), remarks: " + image.getRemarks());
    }

    @Test
    public void aPictureNeverWrittenIsNotSaved() throws IOException {
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);

        // With -1 the camera app returns OK without writing the file.
        takePhoto(report, -1);

        assertEquals(app.getString(R.string.report_photo_not_saved), alertMessage(latestAlert()));
        assertTrue(images().isEmpty());
        // No row is saved and no file is left behind in Pictures.
        assertEquals(0, app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void galleryShowsEditsAndDeletesPhotos() throws IOException {
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        shadowOf(report).clickMenuItem(R.id.gallery_item_action);
        // With no photos, the gallery item shows the no-photos alert. Tapping OK dismisses it, so
        // later latestAlert calls find only newer dialogs.
        assertEquals(app.getString(R.string.no_photos_string), alertMessage(latestAlert()));
        tap(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        takePhoto(report, 0);
        enterRemarks("pierwsze");
        // The second photo carries ROTATE_90 in its EXIF, which the gallery applies when showing
        // it.
        takePhoto(report, ExifInterface.ORIENTATION_ROTATE_90);
        enterRemarks("drugie");
        takePhoto(report, 0);
        // Clearing the toasts makes the check below see only the toast of the third save, the one
        // whose remarks were skipped.
        ShadowToast.reset();
        enterRemarks(null);
        assertEquals(app.getString(R.string.report_photo_saved), ShadowToast.getTextOfLatestToast());
        // Removing the third photo's file leaves its row without a file, which makes the gallery
        // warn of missing photos.
        assertTrue(new File(images().get(2).getPath()).delete());

        shadowOf(report).clickMenuItem(R.id.gallery_item_action);
        assertEquals(app.getString(R.string.missing_photos_string), alertMessage(latestAlert()));
        final GalleryActivity gallery = next(GalleryActivity.class);
        final ViewGroup thumbnails = gallery.findViewById(R.id.galleryLL);
        final ImageView big = gallery.findViewById(R.id.bigImageIV);
        // Two thumbnails: the row whose file is gone gets none.
        assertEquals(2, thumbnails.getChildCount());
        // The big view starts on the first photo, 40 pixels wide as written.
        assertEquals(40, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
        ((ViewGroup) thumbnails.getChildAt(1)).getChildAt(0).performClick();
        // After a tap on the second thumbnail the big view shows the rotated photo: 40x20 turned
        // by 90 degrees becomes 20 wide and 40 high.
        final Bitmap rotated = ((BitmapDrawable) big.getDrawable()).getBitmap();
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());

        shadowOf(gallery).clickMenuItem(R.id.action_photo_remarks);
        // The remarks dialog opens filled with the photo's current remarks.
        assertEquals("drugie", ((EditText) shadowOf(latestAlert()).getView()).getText().toString());
        enterRemarks("drugie, obrócone");
        // The edited remarks are stored on the second row.
        assertEquals("drugie, obrócone", images().get(1).getRemarks());

        // The path is read before deleting, because the row goes away with the photo.
        final String deleted = images().get(1).getPath();
        shadowOf(gallery).clickMenuItem(R.id.delete_photo_action);
        assertEquals(app.getString(R.string.delete_photo_confirm_string), alertMessage(latestAlert()));
        tap(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, thumbnails.getChildCount());
        // One row of three remains. The test expects both the deleted photo's row and the row
        // whose file was removed to be gone, leaving the first photo.
        assertEquals(1, images().size());
        assertEquals("pierwsze", images().get(0).getRemarks());
        // The deleted photo's file is removed from disk as well.
        assertFalse(new File(deleted).exists());
    }
}
