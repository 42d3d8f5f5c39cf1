/*
 * Shows the current report's photos as thumbnails in galleryLL above one large view, bigImageIV,
 * and lets the user delete the shown photo or edit its remarks. onCreate builds one thumbnail per
 * ImageInfo in the report's iteration order. The first thumbnail built fixes the sample size and
 * thumbnail height for all the others. activeImageInfo tracks the photo in the big view; thumbnail
 * clicks, setDefaultImage and both menu actions read or replace it. Deletion relies on thumbnail
 * positions in galleryLL matching the order of report.getImageInfos().
 */
package pl.renteria.cerber.android.report.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.databinding.GalleryActivityBinding;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.service.DialogManager;

import timber.log.Timber;

public class GalleryActivity extends AReportActivity {

    /**
     * Target side length in pixels from which calculateHeight derives both the thumbnail height
     * and the decode sample size.
     */
    private final static int SMALL_IMAGE_WIDTH = 300;
    /**
     * Set once the first photo has been measured, so calculateHeight runs once and every later
     * photo reuses the first photo's sizing.
     */
    private boolean initialized = false;
    private int smallImageHeight;
    private int inSampleSize;
    private ImageInfo activeImageInfo;

    private GalleryActivityBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = GalleryActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Thumbnails are added in the collection's iteration order, which setDefaultImage and the
        // delete action rely on to map child views back to ImageInfos.
        for (ImageInfo imageInfo : report.getImageInfos()) {
            View newPhoto = insertPhoto(imageInfo);
            mBinding.galleryLL.addView(newPhoto);
        }

        setDefaultImage();
    }

    /**
     * Decodes the photo downsampled and upright and wraps it in a fixed 120x150 pixel frame. A
     * click shows that same bitmap in the big view and marks its ImageInfo active.
     */
    private View insertPhoto(final ImageInfo imageInfo) {
        // Must run before decoding, because decodeSampledBitmapFromFile reads the inSampleSize
        // that calculateHeight sets.
        if (!initialized) {
            calculateHeight(imageInfo);
            initialized = true;
        }

        Bitmap bitmap = decodeSampledBitmapFromFile(imageInfo.getPath());

        FrameLayout layout = new FrameLayout(getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(120, 150));

        ImageView imageView = new ImageView(getApplicationContext());
        // Width is fixed at 100 while height is a third of smallImageHeight, and CENTER_CROP fills
        // this box from the decoded bitmap.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(100, smallImageHeight / 3));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setFocusable(true);
        imageView.setClickable(true);

        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(v -> {
            mBinding.bigImageIV.setImageBitmap(bitmap);
            activeImageInfo = imageInfo;
        });
        layout.addView(imageView);
        return layout;
    }

    /**
     * With no photos left it clears the big view and closes the activity, which is how deleting
     * the last photo leaves the gallery.
     */
    private void setDefaultImage() {
        if (report.getImageInfos().size() > 0) {
            FrameLayout layout = (FrameLayout) mBinding.galleryLL.getChildAt(0);
            ImageView view = (ImageView) layout.getChildAt(0);
            mBinding.bigImageIV.setImageDrawable(view.getDrawable());
            // toArray()[0] is the first element in the same iteration order used to build the
            // thumbnails, so it matches child 0.
            activeImageInfo = (ImageInfo) report.getImageInfos().toArray()[0];
        } else {
            mBinding.bigImageIV.setImageDrawable(null);
            activeImageInfo = null;
            finish();
        }
    }

    /**
     * Decodes the full pixels, not just the bounds, at the shared inSampleSize, then hands the
     * bitmap on for EXIF rotation.
     */
    private Bitmap decodeSampledBitmapFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // BitmapFactory rounds this down to a power of two, so a value of 13 decodes at one eighth
        // of each side.
        options.inSampleSize = inSampleSize;

        Bitmap bm = BitmapFactory.decodeFile(path, options);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return rotateToVertical(bm, path);
    }

    /**
     * Rotates clockwise by the EXIF angle so the photo shows upright. If EXIF can't be read the
     * bitmap comes back unchanged. Mirrored or transposed orientations also fall to the default
     * branch unrotated.
     */
    private Bitmap rotateToVertical(Bitmap bm, String path) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface ei = new ExifInterface(path);
            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        } catch (Exception ex) {
            Timber.w(ex);
        }

        Matrix matrix;

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix = new Matrix();
                matrix.postRotate(90);
                return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix = new Matrix();
                matrix.postRotate(180);
                return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix = new Matrix();
                matrix.postRotate(270);
                return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

            case ExifInterface.ORIENTATION_NORMAL:
            default:
                return bm;
        }
    }

    /**
     * Fully decodes the first photo to size every thumbnail. For a 3000x4000 photo,
     * smallImageHeight = round(3000*300/4000f) = 225, so thumbnails are 75 high, and inSampleSize
     * = round(4000/300f) = 13.
     */
    private void calculateHeight(ImageInfo imageInfo) {
        Bitmap bitmap = BitmapFactory.decodeFile(imageInfo.getPath());

        smallImageHeight = Math.round(bitmap.getWidth() * SMALL_IMAGE_WIDTH / (float) bitmap.getHeight());
        inSampleSize = Math.round(bitmap.getHeight() / (float) SMALL_IMAGE_WIDTH);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Removes the active photo from the report's collection, its database row and its file. It
     * returns true only if the file existed and was deleted; the caller removes the thumbnail
     * view.
     */
    private boolean deletePhoto() {
        report.getImageInfos().remove(activeImageInfo);
        getDatabaseHelper().getImageInfoDao().delete(activeImageInfo);
        File file = new File(activeImageInfo.getPath());
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.delete_photo_action) {
            // Taken from a list copy when the item is chosen and used later in the dialog callback
            // to remove the matching thumbnail child.
            final int index;
            // With no active photo no dialog is shown, yet the item still counts as handled.
            if (activeImageInfo != null) {
                List<ImageInfo> imageInfos = Lists.newArrayList(report.getImageInfos());
                index = imageInfos.indexOf(activeImageInfo);

                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.delete_photo_confirm_string)
                        .setPositiveButton(R.string.yes_string, (d, w) -> {
                            // The view and data go first, so setDefaultImage then shows the new
                            // first thumbnail or finishes the activity if none remain.
                            mBinding.galleryLL.removeViewAt(index);
                            deletePhoto();
                            setDefaultImage();
                        })
                        .setNegativeButton(R.string.no_string, null)
                        .create();

                DialogManager.showDialog(this, dialog);
            }
            return true;
        } else if (itemId == R.id.action_photo_remarks) {
            // The callback stores the edited remark on the active ImageInfo and persists it with
            // an update.
            dialogManager.showReportPhotoEditRemarks(newRemark -> {
                activeImageInfo.setRemarks(newRemark);
                getDatabaseHelper().getImageInfoDao().update(activeImageInfo);
            }, activeImageInfo.getRemarks());
            return true;
        }

        // Returning false leaves menu items not handled here to other handlers.
        return false;
    }

    @Override
    protected void fillValues() {
        // no mapping
    }
}
