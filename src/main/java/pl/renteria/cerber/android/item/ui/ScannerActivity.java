/*
 * Hosts the ScannerFragment declared in the scanner_activity layout and keeps the screen on while
 * scanning. The layout's flashlight button calls onFlashlightClick, which toggles the fragment's
 * flash.
 */
package pl.renteria.cerber.android.item.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import pl.renteria.cerber.android.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectFragment;

@ContentView(R.layout.scanner_activity)
public class ScannerActivity extends RoboActivity {

    @InjectFragment(R.id.scanner_fragment)
    ScannerFragment scannerFragment;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onFlashlightClick(View view) {
        scannerFragment.toggleFlash();
    }
}
