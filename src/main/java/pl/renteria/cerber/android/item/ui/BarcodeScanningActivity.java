/*
 * Scans a QR code with the back camera and returns it to the caller. onCreate waits for the camera
 * provider, then binds a preview and an image analysis use case whose frames go to an ML Kit
 * scanner on a single background thread. The first frame with a decoded code beeps, puts the raw
 * value in qr_code and the format name in qr_type, sets RESULT_OK and finishes. The flashlight
 * button toggles the torch.
 */
package pl.renteria.cerber.android.item.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.roboguice.shaded.goole.common.base.Objects;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.databinding.ActivityBarcodeScanningBinding;
import pl.renteria.cerber.android.service.BeepManager;

import timber.log.Timber;

public class BarcodeScanningActivity extends AppCompatActivity {
    private ActivityBarcodeScanningBinding binding;
    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private ExecutorService cameraExecutor;
    private BarcodeScanner barcodeScanner;
    private BeepManager beepManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the user aims the camera.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = ActivityBarcodeScanningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The listener runs on the main executor, so it is posted after onCreate has assigned
        // cameraExecutor and beepManager, which setupCamera and the analyzer use.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                setupCamera();
            } catch (ExecutionException | InterruptedException e) {
                Timber.e(e);
            }
        }, ContextCompat.getMainExecutor(this));
        cameraExecutor = Executors.newSingleThreadExecutor();
        beepManager = new BeepManager(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads beep settings that may have changed while the screen was stopped.
        beepManager.updatePrefs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The analysis thread and the scanner's detector end with the screen.
        cameraExecutor.shutdown();
        // The scanner exists only after the provider future has completed and setupCamera has run.
        if (barcodeScanner != null) {
            barcodeScanner.close();
        }
    }

    private void setupCamera() {
        // Clears earlier bindings so that binding the preview and analysis use cases again does
        // not conflict.
        cameraProvider.unbindAll();
        final Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
        final CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        // Restricting the scanner to QR codes means other formats are not detected.
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        barcodeScanner = BarcodeScanning.getClient(options);
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().build();
        imageAnalysis.setAnalyzer(cameraExecutor, imageProxy -> processImageProxy(barcodeScanner, imageProxy));
        // Binding to this activity's lifecycle lets CameraX start and stop the camera with the
        // screen; camera is kept for the torch.
        camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);
    }

    @SuppressLint("UnsafeExperimentalUsageError")
    private void processImageProxy(BarcodeScanner barcodeScanner, ImageProxy imageProxy) {
        // Each frame must be closed, or CameraX stops delivering new ones to the analyzer.
        if (imageProxy.getImage() == null) {
            imageProxy.close();
            return;
        }
        final InputImage inputImage = InputImage.fromMediaImage(imageProxy.getImage(), imageProxy.getImageInfo().getRotationDegrees());
        final Task<List<Barcode>> process = barcodeScanner.process(inputImage);
        process.addOnSuccessListener(barcodes -> {
            // An empty result leaves the screen open, and only the first of several barcodes is
            // returned.
            if (!barcodes.isEmpty()) {
                beepManager.playBeepSoundAndVibrate();
                final Barcode barcode = barcodes.get(0);
                // The raw value can be null, so an empty string is logged instead.
                Firebase.setCustomKey("scanText", Objects.firstNonNull(barcode.getRawValue(), ""));
                final Intent intent = new Intent();
                intent.putExtra("qr_code", barcode.getRawValue());
                String type = barcode.getFormat() == Barcode.FORMAT_QR_CODE ? "QR_CODE" : null;
                intent.putExtra("qr_type", type);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }).addOnFailureListener(Timber::e).addOnCompleteListener(task -> imageProxy.close());
    }


    public void onFlashlightClick(View view) {
        if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
            final Integer torchState = camera.getCameraInfo().getTorchState().getValue();
            // A missing torch state is treated as off, so the tap turns the torch on.
            final boolean isTorchOn = torchState != null && torchState == TorchState.ON;
            camera.getCameraControl().enableTorch(!isTorchOn);
        }
    }
}
