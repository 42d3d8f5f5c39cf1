package pl.renteria.cerber.android.service;

import android.content.Context;

import com.google.inject.Inject;

import timber.log.Timber;

/**
 * The Bluetooth scanner connection of the screen it is injected into; that screen receives the
 * codes as a BluetoothService.BluetoothScannerListener.
 */
public class BluetoothManager {

    private final BluetoothService bluetoothService;
    private final Context context;

    @Inject
    public BluetoothManager(final BluetoothService bluetoothService, final Context context) {
        this.bluetoothService = bluetoothService;
        this.context = context;
    }

    /**
     * Runs off the UI thread. Does nothing while Bluetooth is off; the scanner connection itself
     * is not made here yet.
     */
    public void reconnect() {
        if (!BluetoothService.isEnabled(context)) {
            return;
        }
        Timber.i("Bluetooth scanner reconnect requested");
    }
}
