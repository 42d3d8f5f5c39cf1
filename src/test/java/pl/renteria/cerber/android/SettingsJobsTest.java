/*
 * Drives the settings screen and the report screen under Robolectric, playing the phone's part:
 * devices are paired through the Bluetooth adapter's shadow, scanner input is fed into a shadow
 * socket, and preferences are tapped in the settings list. Results are checked in two shared
 * places: the app's default SharedPreferences and the queue of started activities on the
 * application's shadow. Helpers that read that queue pop from it, so each check consumes the
 * screen it expects. Later steps rely on earlier ones having emptied the queue. send also needs
 * the report started first, since it waits for the app's socket to connect.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.install.InstallException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.item.ui.BarcodeScanningActivity;
import pl.renteria.cerber.android.item.ui.ItemStatusesActivity;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import pl.renteria.cerber.android.service.BluetoothService;
import pl.renteria.cerber.android.ui.DashboardActivity;
import pl.renteria.cerber.android.ui.SettingsActivity;
import stubs.server.StubServer;

/** Settings, scanning with a Bluetooth scanner, the update check. */
public class SettingsJobsTest extends JobTest {

    /**
     * Both send and the disconnect in the reconnect test ask the device for a socket with this
     * service UUID, which is how they reach the connection the app made.
     */
    private static final UUID SERIAL_PORT_SERVICE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** The dashboard's settings keep the sort, the new scanner and a paired scanner. */
    @Test
    public void settingsKeepTheSortTheNewScannerAndAPairedScanner() {
        pair("00:11:22:33:44:55", "Scanner A");
        // logIn gives the dashboard; the menu click only queues an intent, which the next line
        // takes to build the settings screen.
        shadowOf(logIn()).clickMenuItem(R.id.action_settings);
        final ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        final SettingsActivity settings = screen.get();
        // Paired in the phone's Bluetooth settings, then back to this screen.
        screen.pause().stop();
        pair("66:77:88:99:AA:BB", "Scanner B");
        screen.restart().start().resume();

        tap(settings, R.string.pref_sort_items_by_scan_time_title);
        tap(settings, R.string.pref_use_new_scanner_title);
        tap(settings, R.string.pref_scanner_device_title);
        final AlertDialog dialog = latestAlert();
        final List<String> devices = Arrays.stream(shadowOf(dialog).getItems()).map(CharSequence::toString)
                .collect(Collectors.toList());
        // Entry 0 is the default choice. Entries 1 and 2 are compared as a set because the bonded
        // devices come from a HashSet, whose order is not fixed.
        assertEquals(app.getString(R.string.pref_scanner_default), devices.get(0));
        assertEquals(new HashSet<>(Arrays.asList("Scanner A", "Scanner B")), new HashSet<>(devices.subList(1, 3)));
        // Clicking by the found index keeps the choice independent of that order.
        shadowOf(dialog).clickOnItem(devices.indexOf("Scanner B"));
        waitUntil(() -> !dialog.isShowing());

        // The keys and values are checked as the settings screen stores them: both switches were
        // tapped once from off, giving true, and the chosen device is saved by address.
        assertTrue(preferences().getBoolean("pref_key_sort_items_by_scan_time", false));
        assertTrue(preferences().getBoolean("pref_key_use_new_scanner", false));
        assertEquals("66:77:88:99:AA:BB", preferences().getString("pref_key_scanner_device", null));
    }

    /**
     * The sort setting in use: a report reopened lists the last scanned items first, and its scan button opens
     * the new scanner (settings as the settings screen saves them).
     */
    @Test
    public void settingsChangeTheReportsOrderAndScanner() {
        // commit writes at once, so the report started next already sees the sort turned on.
        preferences().edit().putBoolean("pref_key_sort_items_by_scan_time", true).commit();
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        ReportJobsTest.scan(this, report, StubServer.label(10004));
        // Each scan opens the item statuses screen; popping it here leaves the queue empty for the
        // next check.
        assertEquals(ItemStatusesActivity.class.getName(), nextStartedClass());
        ReportJobsTest.scan(this, report, StubServer.label(10002));
        assertEquals(ItemStatusesActivity.class.getName(), nextStartedClass());

        report.onBackPressed();
        next(FacilityActivity.class).findViewById(R.id.bt_newReport).performClick();
        final ReportActivity reopened = next(ReportActivity.class);
        final List<String> locations = ReportJobsTest.rows(reopened);
        // retainAll keeps the row order but drops every other row. With the sort on, the two
        // scanned locations must lead, the later scan first.
        locations.retainAll(Arrays.asList("Hala produkcyjna, wejście", "Hala produkcyjna, rampa", "Magazyn mąki", "Pakowalnia"));
        assertEquals(Arrays.asList("Hala produkcyjna, rampa", "Pakowalnia"), locations.subList(0, 2));

        // Set after the report is open, so this expects the scan button to read the setting when
        // tapped.
        preferences().edit().putBoolean("pref_key_use_new_scanner", true).commit();
        reopened.findViewById(R.id.scanFAB).performClick();
        ReportJobsTest.allowPermissions(reopened);
        assertEquals(BarcodeScanningActivity.class.getName(), nextStartedClass());
    }

    /**
     * Scanning with the Bluetooth scanner chosen in the settings: each code it reads reaches the report;
     * after the scanner was off, the menu's reconnect connects again.
     */
    @Test
    public void bluetoothScannerCodesReachTheReportAndReconnectWorks() throws IOException {
        final BluetoothDevice scanner = pair("00:11:22:33:44:55", "Scanner");
        // The adapter must be on for the app to connect to the chosen scanner at report start.
        shadowOf(BluetoothService.getBluetoothAdapter(app)).setEnabled(true);
        preferences().edit().putString("pref_key_scanner_device", scanner.getAddress()).commit();
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);

        send(scanner, StubServer.label(10001));
        assertEquals(ItemStatusesActivity.class.getName(), nextStartedClass());

        // Closing the feeder ends the socket's input, as when the scanner is switched off.
        shadowOf(scanner.createRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE)).getInputStreamFeeder().close();
        ShadowBluetoothDevice.reset(); // the scanner is back: the next connection is a new socket
        final MenuItem reconnect = ((Toolbar) report.findViewById(R.id.topAppBar)).getMenu()
                .findItem(R.id.action_device_reconnect);
        // The reconnect item must be visible after the drop; it is then selected directly rather
        // than clicked.
        assertTrue(reconnect.isVisible());
        report.onOptionsItemSelected(reconnect);
        send(scanner, StubServer.label(10002));
        assertEquals(ItemStatusesActivity.class.getName(), nextStartedClass());
    }

    /**
     * Each screen's resume asks the update manager, whose failure (no store here) is handled;
     * the dashboard stays.
     */
    @Test
    public void updateCheckRunsOnEachResumeWithoutHoldingUpAScreen() {
        final DashboardActivity dashboard = logIn();
        // The login screen's resume and the dashboard's.
        waitUntil(() -> ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .filter(log -> log.throwable instanceof InstallException).count() >= 2);
        // The failure must neither close the dashboard nor start another screen.
        assertFalse(dashboard.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /**
     * The same default preferences the app's settings screen writes, so tests can both seed and
     * check them.
     */
    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Pairs a device with the name, as the phone's Bluetooth settings do. */
    private BluetoothDevice pair(final String address, final String name) {
        final BluetoothAdapter adapter = BluetoothService.getBluetoothAdapter(app);
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        // The current bonded set is copied and extended, so earlier pairings stay; the first test
        // needs both scanners listed.
        final Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return device;
    }

    /** The scanner reads the code: once the app is connected, the code comes over as a line. */
    private void send(final BluetoothDevice scanner, final String code) throws IOException {
        final BluetoothSocket socket = scanner.createRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE);
        // Waits for the app's own connection, which for a reconnect is the new socket made after
        // the reset.
        waitUntil(socket::isConnected);
        // getNextStartedActivity pops one intent per call, so this empties the queue and the peek
        // below sees only what the code starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens and permission requests
        }
        final OutputStream out = shadowOf(socket).getInputStreamFeeder();
        // The code ends in CR LF, which the app takes as one complete line.
        out.write((code + "\r\n").getBytes());
        out.flush();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    private String nextStartedClass() {
        // Pops the next started intent; with none queued, getNextStartedActivity gives null and
        // this throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the setting with the title. */
    private static void tap(final SettingsActivity settings, final int title) {
        final ListView list = settings.findViewById(android.R.id.list);
        // The preference list may not have its adapter yet right after the screen starts.
        waitUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            final Object item = list.getAdapter().getItem(i);
            // String.valueOf turns a missing title into "null", which no resource title is
            // expected to equal.
            if (item instanceof Preference && settings.getString(title).equals(String.valueOf(((Preference) item).getTitle()))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no setting " + settings.getString(title));
    }
}
