/*
 * Settings screen that hosts the preference fragment and lists paired Bluetooth devices as choices
 * for the scanner device preference. The activity places SettingsFragment in its content area and
 * carries the "login" extra into the up-navigation intent. The fragment loads the preferences XML
 * and refills the scanner list on create, on click and on resume.
 */
package pl.renteria.cerber.android.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.service.BluetoothService;

import roboguice.activity.RoboActivity;
import roboguice.fragment.provided.RoboPreferenceFragment;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectResource;

public class SettingsActivity extends RoboActivity {

    @InjectExtra("login") String login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    @Override
    public Intent getParentActivityIntent() {
        // Up navigation sends back the "login" extra this activity was opened with, so the parent
        // activity receives that same login.
        return super.getParentActivityIntent().putExtra("login", login);
    }

    public static class SettingsFragment extends RoboPreferenceFragment {

        @InjectResource(R.string.pref_scanner_default) private String prefScannerDefault;
        @InjectResource(R.string.pref_scanner_default_value) private String prefScannerDefaultValue;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            // The key must match the one declared in R.xml.preferences, or findPreference returns
            // null.
            ListPreference scannerDeviceListPreference = (ListPreference) findPreference("pref_key_scanner_device");
            fillScannerDeviceData(scannerDeviceListPreference);
            // The dialog opens before this listener runs, so a click rebuilds the device list for
            // the next opening. Returning false keeps the normal dialog opening.
            scannerDeviceListPreference.setOnPreferenceClickListener(preference -> {
                fillScannerDeviceData((ListPreference)preference);
                return false;
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            // Devices paired while the screen was away, e.g. in the phone's Bluetooth settings,
            // are listed when it is back.
            fillScannerDeviceData((ListPreference) findPreference("pref_key_scanner_device"));
        }

        /**
         * entries holds the shown names and entryValues the stored values, kept index-aligned. The
         * default choice is always first, followed by each paired device's name with its address,
         * so two paired devices give three entries.
         */
        private void fillScannerDeviceData(ListPreference scannerDeviceListPreference) {
            List<CharSequence> entries = new ArrayList<>();
            List<CharSequence> entryValues = new ArrayList<>();
            entries.add(prefScannerDefault);
            entryValues.add(prefScannerDefaultValue);

            BluetoothAdapter btAdapter = BluetoothService.getBluetoothAdapter(getActivity());
            // With a null adapter only the default choice is listed.
            if (btAdapter != null) {
                for (BluetoothDevice bondedDevice : Lists.newArrayList(btAdapter.getBondedDevices())) {
                    entries.add(bondedDevice.getName());
                    entryValues.add(bondedDevice.getAddress());
                }
            }

            // The arrays replace whatever list the preference held before.
            scannerDeviceListPreference.setEntries(entries.toArray(new CharSequence[entries.size()]));
            scannerDeviceListPreference.setEntryValues(entryValues.toArray(new CharSequence[entryValues.size()]));
        }
    }
}
