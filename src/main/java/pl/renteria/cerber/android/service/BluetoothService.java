package pl.renteria.cerber.android.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Access to the device's Bluetooth adapter, through which a Bluetooth barcode scanner is used.
 */
public class BluetoothService {

    /**
     * The serial port service, through which a Bluetooth scanner sends the codes it reads.
     */
    private static final UUID SERIAL_PORT_SERVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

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
     * Blocks until connected to the serial port service of the device with the address. A socket
     * that fails to connect is closed.
     */
    public BluetoothSocket connect(final Context context, final String address) throws IOException {
        final BluetoothSocket socket = getBluetoothAdapter(context).getRemoteDevice(address)
                .createRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE);
        try {
            socket.connect();
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    /**
     * Receives the text of each code read by a Bluetooth scanner.
     */
    public interface BluetoothScannerListener {
        void onData(String data);
    }
}
