package pl.renteria.cerber.android.service;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Access to the device's Bluetooth adapter, through which a Bluetooth barcode scanner is used.
 */
public class BluetoothService {

    /**
     * Null when the device has no Bluetooth.
     */
    public static BluetoothAdapter getBluetoothAdapter(final Context context) {
        final android.bluetooth.BluetoothManager bluetoothManager =
                (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    /**
     * False when the device has no Bluetooth or it is switched off.
     */
    public static boolean isEnabled(final Context context) {
        final BluetoothAdapter adapter = getBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Receives the text of each code read by a Bluetooth scanner.
     */
    public interface BluetoothScannerListener {
        void onData(String data);
    }
}
