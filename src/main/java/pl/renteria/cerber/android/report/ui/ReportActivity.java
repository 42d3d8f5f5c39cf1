/*
 * Shows the item statuses of the report named by the report_id extra, and lets the user scan
 * codes, take photos and go on to the next step. Codes arrive either as a scanner activity result
 * or through the Bluetooth listener's onData. They are parsed, decrypted into a number and matched
 * against the report's statuses to open an item screen or a new-code screen. A photo goes to a
 * file created before the camera starts; its path is kept in mCurrentPhotoPath, and in instance
 * state, until onActivityResult records it as an ImageInfo. The report field is reloaded in
 * onResume and read by the title, menu, back and next handlers.
 */
package pl.renteria.cerber.android.report.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.renteria.cerber.android.Analytics;
import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.customer.domain.FacilityHistory;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.databinding.ReportActivityBinding;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.ui.BarcodeScanningActivity;
import pl.renteria.cerber.android.item.ui.ScannerActivity;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.domain.InventoryType;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.BluetoothManager;
import pl.renteria.cerber.android.service.BluetoothService;
import pl.renteria.cerber.android.service.CryptoService;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.service.PermissionService;
import pl.renteria.cerber.android.ui.CerberActivity2;
import pl.renteria.cerber.android.user.domain.User;

import roboguice.inject.InjectExtra;

import timber.log.Timber;

public class ReportActivity extends CerberActivity2 implements BluetoothService.BluetoothScannerListener {

    /**
     * These request codes pick the branch in onActivityResult; any other code is passed to the
     * superclass.
     */
    private static final int SCANNER_REQUEST_CODE = 1;
    private static final int IMAGE_CAPTURE_REQUEST_CODE = 2;

    @Inject BluetoothManager bluetoothManager;
    @Inject PermissionService permissionService;
    @Inject DialogManager mDialogManager;

    private ReportActivityBinding mBinding;
    private Report report;
    private ItemListAdapter mItemListAdapter;
    /**
     * Camera output file: set again for each capture, and null when file creation failed.
     */
    private File mCurrentPhotoPath;
    /**
     * Injected from the launching intent; it is the key for every report lookup here and is passed
     * on to each screen started from this one.
     */
    @InjectExtra("report_id")
    Long reportId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before super.onCreate and setContentView, or the feature
        // can no longer be added; it backs the progress indicator used by the reconnect action.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        String login = getCerberApplication().requireLogin(this, null);
        if (login == null) {
            // Not logged in
            return;
        }

        mBinding = ReportActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setSupportActionBar(mBinding.topAppBar);

        // The adapter is built once from the report's item statuses; the stored preference
        // switches the query to ordering by scan time, and item clicks come back to
        // onListItemClick.
        mItemListAdapter = new ItemListAdapter(
                          getDatabaseHelper().getItemStatusesByReportId(reportId,
                          PreferenceManager.getDefaultSharedPreferences(this)
                          .getBoolean("pref_key_sort_items_by_scan_time", false)),
                          this::onListItemClick);
        mBinding.listRV.setHasFixedSize(true);
        mBinding.listRV.setAdapter(mItemListAdapter);
        mItemListAdapter.notifyDataSetChanged();

        mBinding.bottomAppBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.next) {
                onNext();
                return true;
            }

            return false;
        });

        mBinding.scanFAB.setOnClickListener(this::onClickScan);

        // Location tracking for the report starts only once fine location is granted; a refusal is
        // only logged and the screen keeps working.
        if (!getCerberApplication().getGpsTracker().canTrack(this)) {
            permissionService.requestPermissionAndRun(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                      () -> getCerberApplication().getGpsTracker()
                                                                                  .startGPSTracking(this, reportId),
                                                      () -> Timber.i("User doesn't permit to access location"));
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // File is Serializable, so the path survives the activity being recreated while the camera
        // app is in front.
        outState.putSerializable("currentPhotoPath", mCurrentPhotoPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentPhotoPath = (File) savedInstanceState.getSerializable("currentPhotoPath");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here picks up changes saved by the item screens started from this activity,
        // which is also why the list is refreshed.
        fetchReport();
        updateActionBarTitle();

        mItemListAdapter.notifyDataSetChanged();
    }

    /**
     * Report types other than intervention and monitoring leave the current title as it is.
     */
    private void updateActionBarTitle() {
        if (report.getType() == InventoryType.INTERVENTION) {
            mBinding.topAppBar.setTitle(R.string.intervention_string);
        } else if (report.getType() == InventoryType.MONITORING) {
            mBinding.topAppBar.setTitle(R.string.monitoring_string);
        }
    }

    @Nullable
    private Report fetchReport() {
        // Assigns the field as well as returning it, so callers can use either; both are null when
        // no row has this id.
        return (this.report = getDatabaseHelper().getReportDao().queryForId(reportId));
    }

    /**
     * Checked statuses open the item screen and unchecked ones the item info screen; an id with no
     * matching row does nothing.
     */
    protected void onListItemClick(ItemListAdapter.ViewHolder v) {
        final ItemStatus status = getDatabaseHelper().getItemStatusDao().queryForId(
                v.getItemId());
        if (status == null) return;
        if (status.isChecked()) {
            startItemActivity(status.getItem().getId(), reportId);
        } else {
            startItemInfoActivity(status.getItem().getId(), reportId);
        }
    }

    /**
     * The preference chooses between the two scanner activities; the camera permission is
     * requested first, and the scanner's result comes back under SCANNER_REQUEST_CODE.
     */
    public void onClickScan(View view) {
        @SuppressWarnings("rawtypes")
        Class c = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_use_new_scanner", false)
        ? BarcodeScanningActivity.class
                : ScannerActivity.class;
        permissionService.requestPermissionAndRun(Manifest.permission.CAMERA,
                                                  () -> startActivityForResult(new Intent(this, c), SCANNER_REQUEST_CODE));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // The file may not be filled yet when RESULT_OK arrives, so a background thread polls
        // photoExists for up to 5 seconds while a progress dialog shows. For example, with
        // startTime at 1000 ms, the loop stops as soon as the file is non-empty or once the clock
        // passes 6000 ms.
        if (requestCode == IMAGE_CAPTURE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                final ProgressDialog progressDialog = mDialogManager.showProgress(R.string.report_photo_saving);

                final long startTime = System.currentTimeMillis();
                Thread validate = new Thread() {
                    @Override
                    public void run() {
                        while (!photoExists() && System.currentTimeMillis() - startTime < 5_000L) {
                            // wait
                        }
                        // The dialog changes and database writes go back to the UI thread.
                        runOnUiThread(() -> {
                            mDialogManager.hideDialog(progressDialog);

                            if (!photoExists()) {
                                Timber.w("Current photo path file %s does not exist.", mCurrentPhotoPath);
                                mDialogManager.showAlert(R.string.report_photo_not_saved);
                                if (mCurrentPhotoPath != null && mCurrentPhotoPath.exists()) {
                                    // clear empty file
                                    mCurrentPhotoPath.delete();
                                }
                                return;
                            }

                            Timber.d("currentPhotoPath=%s", mCurrentPhotoPath);
                            Report report = fetchReport();
                            Timber.d("report_id=%d, fetched report=%s", reportId, report);

                            // The image row is created before remarks are asked for, so the photo
                            // is recorded even when the remarks dialog is dismissed; remarks are
                            // added by a later update.
                            final ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setReport(report);
                            imageInfo.setPath(mCurrentPhotoPath.getPath());
                            getDatabaseHelper().getImageInfoDao().create(imageInfo);

                            // Both callbacks end in the same saved toast; only the first one
                            // stores remarks.
                            mDialogManager.showReportPhotoAddRemarks(remarks -> {
                                imageInfo.setRemarks(remarks);
                                getDatabaseHelper().getImageInfoDao().update(imageInfo);
                                Toast.makeText(ReportActivity.this, R.string.report_photo_saved, Toast.LENGTH_SHORT).show();
                            }, v -> Toast.makeText(ReportActivity.this, R.string.report_photo_saved, Toast.LENGTH_SHORT).show());
                        });
                    }
                };
                validate.start();
            }
        } else if (requestCode == SCANNER_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The scanner returns the raw text under "qr_code", and it then follows the same
                // path as a code from the Bluetooth listener.
                String qrcode = data.getStringExtra("qr_code");
                onData(qrcode);
            }
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
    }

    private boolean photoExists() {
        // A zero-length file counts as missing; that is the state createImageFile leaves before
        // the camera writes into it.
        return mCurrentPhotoPath != null && mCurrentPhotoPath.exists() && mCurrentPhotoPath.length() > 0;
    }

    @Override
    public void onData(String data) {
        Bundle qrCodeData = new Bundle();
        qrCodeData.putString(Analytics.Param.QR_CODE, data);

        // Takes an optional non-digit prefix followed by digits, with whitespace allowed at both
        // ends; " AB12345 " gives digits "12345". Text with anything after the digits, such as
        // "AB12X", does not match, and digits is then null.
        Pattern qrCodePattern = Pattern.compile("\\s*(\\D*)(\\d*)\\s*");
        Matcher qrCodeMatcher = qrCodePattern.matcher(data);
        String digits = qrCodeMatcher.matches() ? qrCodeMatcher.group(2) : null;

        int qrCode;
        // Any exception from decrypt shows the wrong-code alert and stops here; the finally block
        // still logs the scan event, which holds the decrypted value only when decryption
        // succeeded.
        try {
            qrCode = new CryptoService().decrypt(digits, "QR_CODE_KEY_PLACEHOLDER");
            qrCodeData.putString(Analytics.Param.DECRYPTED, String.valueOf(qrCode));
        } catch (Exception e) {
            Timber.w(e, "Incorrect QR code=%s", data);
            mDialogManager.showAlert(R.string.wrong_QR_msg);
            return;
        } finally {
            getCerberApplication().getFirebaseAnalytics().logEvent(Analytics.Event.SCAN, qrCodeData);
        }

        ItemStatus status = getDatabaseHelper().getItemStatusByReportAndQRCode(reportId, qrCode);
        // report is still null if this runs before onResume has loaded it or the row is gone; it
        // is reloaded once, and if still missing, the id is recorded as a Firebase custom key and
        // a non-cancelable dialog sends the user to login.
        if (report == null) {
            fetchReport();
            if (report == null) {
                if (reportId != null) {
                    Firebase.setCustomKey("report_id", reportId);
                }
                Timber.w("Missing report with id=%d", reportId);
                DialogManager.showDialog(this, new AlertDialog.Builder(this).setTitle(R.string.missing_report_alert)
                                                              .setNeutralButton(R.string.ok_string, (di, i) -> startLoginActivity())
                                                              .setCancelable(false)
                                                              .create());
                return;
            }
        }
        if (status != null) {
            startItemFilling(status);
        }
        else {
            // For an unknown code, the database check on the code and this report's facility id
            // decides between the improper-type alert and opening the new-code screen for this
            // report.
            if (getDatabaseHelper().itemByQRCodeNotFacilityIdExists(qrCode, report.getFacility().getId())) {
                mDialogManager.showAlert(R.string.improper_item_type);
            }
            else {
                startNewCodeActivity(reportId, qrCode);
            }
        }
    }

    private void startItemFilling(ItemStatus status) {
        // The scan time saved here is what the sort-by-scan-time order of the list uses; GPS
        // tracking for the report is also started again.
        status.setScanTime(System.currentTimeMillis());
        getDatabaseHelper().update(status);
        getCerberApplication().getGpsTracker().startGPSTracking(this, reportId);

        // Newly added statuses go straight to the item screen; others open the statuses screen.
        if (status.isNewAdded()) {
            startItemActivity(status.getItem().getId(), reportId);
        } else {
            startItemStatusesActivity(status.getItem().getId(), reportId);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, FacilityActivity.class)
                              .putExtra("facility_id",report.getFacility().getId())
                              .putExtra("login", report.getUserLogin())
                              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void onNext() {

        // A monitoring report with unfinished statuses cannot go on; the dialog offers switching
        // to intervention, after which the next press passes this check and opens the bird report
        // step.
        if ((report.getType() == InventoryType.MONITORING)
            && getDatabaseHelper().existToDoItemStatus(reportId)) {

            DialogManager.showDialog(this, DialogManager.alertBuilder(this, getString(R.string.items_not_completed_msg), (d,i)->{})
                                             .setNeutralButton(R.string.change_to_intervention, (d,i)-> changeToIntervention())
                                             .create());
            return;
        }
        Intent intent = new Intent(this, BirdReportActivity.class);
        intent.putExtra("report_id", reportId);
        startActivity(intent);
    }

    private void changeToIntervention() {
        // The type change is stored at once and the title updated; the item list is not rebuilt.
        report.setType(InventoryType.INTERVENTION);
        getDatabaseHelper().getReportDao().update(report);
        updateActionBarTitle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Reconnect shows only while Bluetooth is enabled; documents show only for a logged-in
        // user with isDocRead, and stay hidden when nobody is logged in.
        menu.findItem(R.id.action_device_reconnect).setVisible(BluetoothService.isEnabled(this));

        boolean isDocRead = getCerberApplication().getLoggedInUser().transform(User::isDocRead).or(false);
        menu.findItem(R.id.action_documents).setVisible(isDocRead);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_device_reconnect:
                // Reconnection runs on a new thread while the indeterminate progress shows, and
                // the indicator is hidden on the UI thread when reconnect returns.
                setProgressBarIndeterminateVisibility(true);
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        bluetoothManager.reconnect();
                        runOnUiThread(() -> setProgressBarIndeterminateVisibility(false));
                    }
                };
                t.start();
                return true;
            case R.id.action_documents:
                startDocumentsActivity(report.getFacility().getId());
                return true;
            case R.id.gallery_item_action:
                // When ImageChecker.fixMissingImages returns true, the missing-images dialog is
                // shown; the gallery opens only when the report still has at least one ImageInfo.
                if (ImageChecker.fixMissingImages(getDatabaseHelper(), report)) {
                    ImageChecker.missingImagesDialog(this);
                }

                if (report.getImageInfos().size() > 0) {
                    startGalleryActivity(reportId);
                } else {
                    mDialogManager.showAlert(R.string.no_photos_string);
                }
                return true;
            case R.id.history_item_action:
                // The history screen opens only when a FacilityHistory row exists for the report's
                // facility id.
                FacilityHistory history = getDatabaseHelper().getFacilityHistoryDao().queryForId(report.getFacility().getId());
                if (history != null) {
                    startFacilityHistoryActivity(report.getUserLogin(), report.getFacility().getId(), false);
                } else {
                    mDialogManager.showAlert(R.string.no_history_string);
                }
                return true;
            case R.id.photo_item_action:
                // Storage and then camera permission are requested in sequence; the capture intent
                // is sent only when some app can handle it and the output file was created.
                permissionService.requestPermissionAndRun(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                          () -> permissionService.requestPermissionAndRun(Manifest.permission.CAMERA, () -> {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // Cleared first so that a failed createImageFile leaves no earlier path
                        // for onActivityResult to record.
                        mCurrentPhotoPath = null;
                        try {
                            mCurrentPhotoPath = createImageFile();
                        } catch (IOException e) {
                            mDialogManager.showAlert(e.getLocalizedMessage());
                        }
                        if (mCurrentPhotoPath != null) {
                            // The file is shared through FileProvider under the authority
                            // packageName + ".fileprovider", which has to match the provider the
                            // app declares.
                            Uri imageUri = FileProvider.getUriForFile(this,
                                                                      getApplicationContext().getPackageName() + ".fileprovider",
                                                                      mCurrentPhotoPath);

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            startActivityForResult(intent, IMAGE_CAPTURE_REQUEST_CODE);
                        }
                    }
                }));

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private File createImageFile() throws IOException {
        // The name carries the time down to milliseconds, padded to four digits by SSSS, so quick
        // captures get distinct files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSSS", Locale.getDefault()).format(new Date());
        String imageFileName = "report_" + timeStamp;
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir, imageFileName + ".jpg");
        // checkArgument throws IllegalArgumentException when createNewFile returns false because
        // the file already exists; an IOException from createNewFile reaches the caller, which
        // shows its message.
        Preconditions.checkArgument(image.createNewFile());
        return image;
    }
}
