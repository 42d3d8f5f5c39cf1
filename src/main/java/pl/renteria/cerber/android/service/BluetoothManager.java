package pl.renteria.cerber.android.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import pl.renteria.cerber.android.R;

import roboguice.RoboGuice;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.EventManager;

import timber.log.Timber;

/**
 * The Bluetooth scanner connection of the screen it is injected into; that screen receives the
 * codes as a BluetoothService.BluetoothScannerListener. It connects when the screen is created and
 * disconnects when the screen is destroyed.
 */
public class BluetoothManager {

    private final BluetoothService bluetoothService;
    private final Context context;
    private volatile BluetoothSocket socket;

    @Inject
    public BluetoothManager(final BluetoothService bluetoothService, final Context context) {
        this.bluetoothService = bluetoothService;
        this.context = context;
        RoboGuice.getInjector(context).getInstance(EventManager.class)
                .registerObserver(OnDestroyEvent.class, event -> close());
        new Thread(this::reconnect).start();
    }

    /**
     * Runs off the UI thread. Drops the connection, if any, and connects to the scanner chosen in
     * the settings. Does nothing more while Bluetooth is off or no Bluetooth scanner is chosen.
     */
    public synchronized void reconnect() {
        close();
        final String address = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_key_scanner_device", context.getString(R.string.pref_scanner_default_value));
        if (!BluetoothService.isEnabled(context) || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        try {
            socket = bluetoothService.connect(context, address);
        } catch (IOException e) {
            Timber.w(e, "Bluetooth scanner %s not connected", address);
            return;
        }
        final BluetoothSocket connected = socket;
        new Thread(() -> read(connected)).start();
    }

    /**
     * Hands each line the scanner sends to the screen, on the main thread, until the connection
     * ends.
     */
    private void read(final BluetoothSocket connected) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(connected.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                final String data = line;
                mainHandler.post(() -> ((BluetoothService.BluetoothScannerListener) context).onData(data));
            }
        } catch (IOException e) {
            Timber.i(e, "Bluetooth scanner connection ended");
        }
    }

    private void close() {
        final BluetoothSocket closing = socket;
        socket = null;
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException e) {
                Timber.w(e, "Bluetooth scanner connection not closed");
            }
        }
    }
}
