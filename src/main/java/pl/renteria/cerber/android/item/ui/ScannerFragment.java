/*
 * Wraps a ZXing scanner view restricted to QR codes and returns the first decoded code to the host
 * activity. onResume registers the fragment as the result handler and starts the camera. If that
 * throws, it retries with the first back-facing camera2 id, then sets flash and autofocus, with
 * one delayed retry, and the formats. onPause stops the camera. On a result the fragment beeps,
 * records the text and format as Crashlytics keys, and finishes the activity with RESULT_OK and
 * the "qr_code" and "qr_type" extras.
 */
package pl.renteria.cerber.android.item.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.service.BeepManager;

import timber.log.Timber;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {
    private CerberZXingScannerView mScannerView;
    /**
     * Flash state kept across pause and resume, so setScannerParams reapplies it whenever the
     * camera restarts.
     */
    private boolean mFlash;

    private BeepManager beepManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        mScannerView = new CerberZXingScannerView(getActivity());
        beepManager = new BeepManager(getActivity());
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.

        try {
            mScannerView.startCamera();         // Start camera on resume
        } catch (RuntimeException e) {
            // Reached when the default camera cannot be opened. The lookup tries to find a back
            // camera's id that the scanner can open directly.
            Integer defaultCameraId = getDefaultCameraIdUsingNewApi();
            if (defaultCameraId == null) {
                Timber.e(e);
                Toast.makeText(getContext(), R.string.could_not_init_default_camera,
                               Toast.LENGTH_LONG)
                        .show();

                // Without a camera, the flash, focus and format setup is skipped.
                return;
            }
            mScannerView.startCamera(defaultCameraId);
            Firebase.setCustomKey("defaultCameraId", defaultCameraId);
            Timber.i("Started camera using new API");
        }

        setScannerParams(true);

        List<BarcodeFormat> formats = Lists.newArrayList(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formats);
        beepManager.updatePrefs();
    }

    /**
     * Flash and autofocus can throw right after the camera starts. The first failure retries once
     * after 1500 ms on the view's handler, and a second failure is only logged.
     */
    private void setScannerParams(boolean firstAttempt) {
        try {
            mScannerView.setFlash(mFlash); // Set flash mode
            mScannerView.setAutoFocus(true); // Set auto-focus
        } catch (RuntimeException e) {
            if (firstAttempt) {
                mScannerView.postDelayed(() -> setScannerParams(false), 1500);
            } else {
                Timber.e(e);
            }
        }
    }

    /**
     * Returns the first camera id that parses as an int and faces back. Ids that are not numbers
     * are skipped, because the scanner takes an int id. It returns null if no camera matches or if
     * the camera service throws.
     */
    private Integer getDefaultCameraIdUsingNewApi() {
        try {
            CameraManager cameraManager =
                    getContext().getSystemService(CameraManager.class);
            for (String cameraId : cameraManager.getCameraIdList()) {
                try {
                    int camIdInt = Integer.parseInt(cameraId);
                    CameraCharacteristics cameraInfo =
                            cameraManager.getCameraCharacteristics(cameraId);
                    Integer facing = cameraInfo.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        return camIdInt;
                    }
                } catch (NumberFormatException e) {
                    Timber.d("getDefaultCameraIdUsingNewApi: non-integer cameraId=%s", cameraId);
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        return null;
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Stopping may throw, for example when the camera never started, so the error is only
            // logged and pausing carries on.
            mScannerView.stopCamera();           // Stop camera on pause
        } catch (Exception e) {
            Timber.e(e, "ScannerFragment.onPause");
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        Firebase.setCustomKey("scanText", rawResult.getText());
        Firebase.setCustomKey("scanBarcodeFormat", rawResult.getBarcodeFormat()
                                                           .toString());

        beepManager.playBeepSoundAndVibrate();

        Intent intent = new Intent();
        intent.putExtra("qr_code", rawResult.getText());
        intent.putExtra("qr_type", rawResult.getBarcodeFormat()
                                           .name());
        // Finishing the activity right after setting the result means each scan returns exactly
        // one code.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void toggleFlash() {
        mFlash = !mFlash;
        // The flash is applied at once; this call is not guarded like the one in setScannerParams.
        mScannerView.setFlash(mFlash);
    }
}
