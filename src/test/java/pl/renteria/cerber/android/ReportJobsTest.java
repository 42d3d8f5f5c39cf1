/*
 * Walks the app from launch to a running report and tests what can be done there; PhotoJobsTest
 * reuses the same walking helpers. The start helpers chain logIn, the customer list, the facility
 * list and the facility screen, taking each screen's intent with JobTest.next, and
 * allowPermissions answers the report's request for location. scan plays the scanner: it feeds a
 * decoded label to the ZXing view's result handler and passes the scanner's result back to the
 * report. rows and row force a layout of the RecyclerView so its children exist before their texts
 * are read. Results are checked in the database through new DatabaseHelper instances and in the
 * intents the app starts.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import pl.renteria.cerber.android.customer.ui.CustomersActivity;
import pl.renteria.cerber.android.customer.ui.FacilitiesActivity;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.item.domain.ItemState;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.ui.AddItemActivity;
import pl.renteria.cerber.android.item.ui.BarcodeScanningActivity;
import pl.renteria.cerber.android.item.ui.ItemInfoActivity;
import pl.renteria.cerber.android.item.ui.ItemStatusesActivity;
import pl.renteria.cerber.android.item.ui.NewCodeActivity;
import pl.renteria.cerber.android.item.ui.ScannerActivity;
import pl.renteria.cerber.android.item.ui.UpdateItemActivity;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.InventoryType;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import pl.renteria.cerber.android.ui.NumberPickerWidget;
import stubs.server.StubServer;

/** A report of a facility, scanning codes, new codes, items not scanned. */
public class ReportJobsTest extends JobTest {

    /**
     * From the app's start to the running report of a seed facility: log in, begin inventory, tap
     * the facility's customer, tap the facility, monitoring (or intervention), allow the location.
     */
    public static ReportActivity startReport(final JobTest t, final long facilityId, final boolean monitoring) {
        // Goes to the facility list first, then hands over to the overload that works on that
        // list.
        return startReport(t, facilities(t, facilityId), facilityId, monitoring);
    }

    /** From the app's start to the facility list of the facility's customer. */
    public static FacilitiesActivity facilities(final JobTest t, final long facilityId) {
        // Begin inventory on the dashboard leads to the customer list.
        t.logIn().findViewById(R.id.bt_beginInventory).performClick();
        final CustomersActivity customers = t.next(CustomersActivity.class);
        // The customer is looked up in the local database, so the facility must already be stored
        // by the time the customer list is shown.
        final long customerId = new DatabaseHelper(t.app).getFacilityDao().queryForId(facilityId).getCustomer().getId();
        // Rows are matched by the customer_id in the adapter's entries, not by the text on screen.
        tapRow(customers.getListView(), "customer_id", customerId);
        return t.next(FacilitiesActivity.class);
    }

    /** On the facility list: tap the facility, monitoring (or intervention), allow the location. */
    public static ReportActivity startReport(final JobTest t, final FacilitiesActivity facilities, final long facilityId,
                                             final boolean monitoring) {
        tapRow(facilities.getListView(), "facility_id", facilityId);
        // Which of the two buttons is tapped decides the type of the new report.
        t.next(FacilityActivity.class).findViewById(monitoring ? R.id.bt_monitoring : R.id.bt_intervention).performClick();
        final ReportActivity report = t.next(ReportActivity.class);
        // The report screen asks for the location when it starts; that request is answered here.
        allowPermissions(report);
        return report;
    }

    public static ReportActivity startMonitoring(final JobTest t, final long facilityId) {
        // Starts a monitoring report, the case most tests need.
        return startReport(t, facilityId, true);
    }

    /**
     * Taps scan on the report, allows the camera, and hands the label to the ZXing scanner view's
     * result handler as the device does after decoding it; the scanner's result goes back to the report.
     */
    public static void scan(final JobTest t, final ReportActivity report, final String label) {
        report.findViewById(R.id.scanFAB).performClick();
        // The scan button asks for the camera before the scanner starts.
        allowPermissions(report);
        // The request intent is peeked before next() takes it off the queue, because receiveResult
        // matches the result against the original request.
        final Intent intent = shadowOf(t.app).peekNextStartedActivity();
        final ScannerActivity scanner = t.next(ScannerActivity.class);
        // The scanner fragment's view is the ZXingScannerView that holds the result handler.
        final ZXingScannerView view = (ZXingScannerView) scanner.getFragmentManager()
                .findFragmentById(R.id.scanner_fragment).getView();
        // The handler is read from the view's private field and called as a decode would call it,
        // with a QR result for the label.
        ReflectionHelpers.<ZXingScannerView.ResultHandler>getField(view, "mResultHandler")
                .handleResult(new Result(label, null, null, BarcodeFormat.QR_CODE));
        // Handling the result finishes the scanner, which has set its result code and result data
        // by then.
        assertTrue(scanner.isFinishing());
        // The scanner's result code and data go back to the report as Android delivers a finished
        // activity's result.
        shadowOf(report).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Answers the activity's last permission request with "allow", as the system dialog does. */
    public static void allowPermissions(final Activity activity) {
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // An activity that asked for nothing is left as it is.
        if (request == null) {
            return;
        }
        final Application app = RuntimeEnvironment.getApplication();
        // The system permission activity's intents are dropped from the queue, so the next next()
        // call sees the app's own next screen.
        while (shadowOf(app).peekNextStartedActivity() != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(shadowOf(app).peekNextStartedActivity().getAction())) {
            shadowOf(app).getNextStartedActivity(); // the system's permission dialog
        }
        // Granting in the shadow application makes later permission checks report the permissions
        // as granted.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        final int[] results = new int[request.requestedPermissions.length];
        // One PERMISSION_GRANTED per requested permission, in request order, as the callback
        // expects.
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The callback runs directly with the request's own code, so the activity matches it to
        // the request it made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Taps the list row whose adapter entry has the value under the key. */
    @SuppressWarnings("unchecked")
    public static void tapRow(final ListView list, final String key, final long value) {
        // The adapter is set once the data has loaded, so the loop waits for it first.
        waitUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter entries are string maps, so the id is compared as its decimal text; for
            // example, 11 matches "11".
            if (String.valueOf(value).equals(((Map<String, String>) list.getAdapter().getItem(i)).get(key))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // A missing row fails the test rather than leaving the screen unchanged.
        throw new AssertionError("no row with " + key + "=" + value);
    }

    /** The texts of the report list's rows. */
    public static List<String> rows(final ReportActivity report) {
        final RecyclerView list = report.findViewById(R.id.listRV);
        // A RecyclerView creates its row views only when laid out; the tall 1000x5000 frame lays
        // out every row these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return texts(list);
    }

    @Test
    public void startsMonitoringWithEveryItemToDo() {
        final ReportActivity activity = startMonitoring(this, 11);

        // The only report is the one just started, in progress.
        final Report report = new DatabaseHelper(app).getReportDao().queryForAll().get(0);
        assertEquals(InventoryStatus.IN_PROGRESS, report.getStatus());
        final List<ItemStatus> statuses = new DatabaseHelper(app).getItemStatusDao().queryForAll();
        // Four item statuses, one per item listed below, all still to do.
        assertEquals(4, statuses.size());
        assertTrue(statuses.stream().allMatch(s -> s.getState() == ItemState.TO_DO));
        assertEquals(app.getString(R.string.monitoring_string), activity.getSupportActionBar().getTitle());
        // Each item gives three texts in order: its type, its number with the key in brackets if
        // any, and its location.
        assertEquals(Arrays.asList("karmnik", "No. 1 (K1)", "Hala produkcyjna, wejście", "karmnik", "No. 2 (K1)",
                "Hala produkcyjna, rampa", "pułapka", "No. 1", "Magazyn mąki", "lampa owadobójcza", "No. 1", "Pakowalnia"),
                rows(activity));
        // An item still to do shows the fail icon.
        final ImageView icon = row(activity.findViewById(R.id.listRV), "Pakowalnia").findViewById(R.id.checkIV);
        assertEquals(R.drawable.fail, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // GPS tracking starts once the location is allowed (the permission dialog's answer reaches PermissionService).
        assertFalse(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void scanOfAKnownItemOpensItsStatuses() {
        final ReportActivity activity = startMonitoring(this, 11);

        // Label 10001 is facility 11's item with id 101, as the started intent shows.
        scan(this, activity, StubServer.label(10001));

        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ItemStatusesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101L, intent.getLongExtra("item_id", 0));
        // The scan stamps the item's status with a non-zero scan time.
        assertTrue(new DatabaseHelper(app).getItemStatusDao()
                .queryRawValue("SELECT scanTime FROM item_status WHERE item_id = 101") > 0);

        // The setting "new scanner" opens the CameraX / ML Kit scanner instead.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_use_new_scanner", true).commit();
        activity.findViewById(R.id.scanFAB).performClick();
        // The intent is read directly rather than through next(), because the CameraX scanner
        // cannot bind a camera here.
        assertEquals(BarcodeScanningActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName()); // no camera here to bind
    }

    @Test
    public void scanOfAnotherFacilitysUnknownOrMalformedCode() {
        final FacilitiesActivity facilities = facilities(this, 12);
        // A report of facility 12 is started first only so that facility 12's items are stored;
        // facility 11's report follows from the same list.
        startReport(this, facilities, 12, true); // stores the items of facility 12
        final ReportActivity activity = startReport(this, facilities, 11, true);

        scan(this, activity, StubServer.label(10005));
        // Label 10005 is answered with the improper-item-type message; dismissing the alert lets
        // latestAlert find only the next one.
        assertEquals(app.getString(R.string.improper_item_type), alertMessage(latestAlert()));
        latestAlert().dismiss();

        scan(this, activity, "CB12X4");
        // A label that is not a valid code gives the wrong-QR message.
        assertEquals(app.getString(R.string.wrong_QR_msg), alertMessage(latestAlert()));
        latestAlert().dismiss();

        scan(this, activity, StubServer.label(20001));
        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NewCodeActivity.class.getName(), intent.getComponent().getClassName());
        // An unknown but valid label opens NewCodeActivity with the code as an int extra, for
        // example 20001.
        assertEquals(20001, intent.getIntExtra("qr_code", 0));
    }

    /** Taps the row of a report (or item) list that shows the text, e.g. the item's location. */
    public static void tapItem(final RecyclerView list, final String text) {
        // Finds the row as row() does and clicks it.
        row(list, text).performClick();
    }

    /** The row of a report (or item) list that shows the text. */
    public static View row(final RecyclerView list, final String text) {
        list.measure(0, 0);
        // Laid out as in rows(), so the row views exist before they are searched.
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row whose visible texts include the text is taken.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Scans an unknown label, adds it on NewCodeActivity as a new feeder (karmnik) and returns the new report screen. */
    private ReportActivity addFeeder(final ReportActivity report, final int qrcode) {
        scan(this, report, StubServer.label(qrcode));
        // On NewCodeActivity, add new leads to the add-item form.
        next(NewCodeActivity.class).findViewById(R.id.addNewB).performClick();
        final AddItemActivity add = next(AddItemActivity.class);
        final RadioGroup types = add.findViewById(R.id.itemTypeRadioGroup);
        // The item types offered, in order; the first one, Karmnik, is chosen.
        assertEquals(Arrays.asList("Karmnik", "Pułapka", "Lampa owadobójcza"), texts(types));
        types.getChildAt(0).performClick();
        // After the type is chosen, the form proposes 3 as the item's local number.
        assertEquals(Integer.valueOf(3), ((NumberPickerWidget) add.findViewById(R.id.itemLocalNumber)).getValue());
        ((TextView) add.findViewById(R.id.keyET)).setText("K9");
        ((TextView) add.findViewById(R.id.localizationET)).setText("Biuro");
        add.findViewById(R.id.bt_addItem).performClick();
        // Confirming the dialog starts the report screen again, which next() returns.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(ReportActivity.class);
    }

    @Test
    public void addsAnItemForANewCode() {
        final ReportActivity report = addFeeder(startMonitoring(this, 11), 20001);

        // The new feeder is listed with number 3, key K9 and location Biuro.
        assertTrue(rows(report).containsAll(Arrays.asList("No. 3 (K9)", "Biuro")));
        final ItemStatus added = new DatabaseHelper(app).getItemStatusByReportAndQRCode(1, 20001);
        // The item added for the new code is stored with id -1 and flagged as newly added in
        // report 1.
        assertEquals(-1L, (long) added.getItem().getId());
        assertTrue(added.isNewAdded());
    }

    @Test
    public void assignsANewCodeToAnItem() {
        final ReportActivity report = startMonitoring(this, 11);
        scan(this, report, StubServer.label(20002));
        // Change existing leads to the list of items the code can be given to.
        next(NewCodeActivity.class).findViewById(R.id.changeExistingB).performClick();
        final UpdateItemActivity update = next(UpdateItemActivity.class);
        tapItem(update.findViewById(R.id.listRV), "Hala produkcyjna, rampa");
        // The confirmation names the chosen item, ending in (2); the full message is shown if the
        // check fails.
        assertTrue(alertMessage(latestAlert()), alertMessage(latestAlert()).endsWith("(2)"));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        scan(this, next(ReportActivity.class), StubServer.label(20002));
        // A second scan of 20002 opens item 102's statuses, so the code now belongs to that item.
        assertEquals(102L, shadowOf(app).getNextStartedActivity().getLongExtra("item_id", 0));
    }

    @Test
    public void marksAnUncheckedItem() {
        final ReportActivity report = startMonitoring(this, 11);
        tapItem(report.findViewById(R.id.listRV), "Hala produkcyjna, wejście");
        final ItemInfoActivity info = next(ItemInfoActivity.class);
        // The third option of the item's status list, which the assertions below show marks the
        // item as missing.
        shadowOf(info.getListView()).performItemClick(2);
        ((TextView) info.findViewById(R.id.et_remarks)).setText("Brak stacji");
        info.findViewById(R.id.bt_confirm).performClick();

        final ReportActivity shown = next(ReportActivity.class);
        final ItemStatus status = new DatabaseHelper(app).getItemStatusByReportAndQRCode(1, 10001);
        assertEquals(ItemState.MISSING, status.getState());
        assertEquals("Brak stacji", status.getRemarks());
        final ImageView icon = row(shown.findViewById(R.id.listRV), "Hala produkcyjna, wejście").findViewById(R.id.checkIV);
        // Once marked, the row's icon changes from fail to cond_check.
        assertEquals(R.drawable.cond_check, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void itemInfoMenuDeletesANewItemOrShowsHistory() {
        final ReportActivity report = addFeeder(startMonitoring(this, 11), 20001);
        tapItem(report.findViewById(R.id.listRV), "Biuro");
        final ItemInfoActivity info = next(ItemInfoActivity.class);
        shadowOf(info).clickMenuItem(R.id.delete_item_action);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete handler's work is run on the main looper before the database is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The new item with id -1 is gone from the database.
        assertEquals(null, new DatabaseHelper(app).getItemDao().queryForId(-1L));

        tapItem(next(ReportActivity.class).findViewById(R.id.listRV), "Hala produkcyjna, wejście");
        shadowOf(next(ItemInfoActivity.class)).clickMenuItem(R.id.history_item_action);
        final Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(ItemStatusesActivity.class.getName(), history.getComponent().getClassName());
        // History opens ItemStatusesActivity for item 101.
        assertEquals(101L, history.getLongExtra("item_id", 0));
    }

    @Test
    public void nextWithItemsToDoOffersAnIntervention() {
        final ReportActivity report = startMonitoring(this, 11);
        ((BottomAppBar) report.findViewById(R.id.bottomAppBar)).getMenu().performIdentifierAction(R.id.next, 0);
        final AlertDialog alert = latestAlert();
        // Next with items still to do shows the not-completed alert.
        assertEquals(app.getString(R.string.items_not_completed_msg), alertMessage(alert));
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The neutral button turns the report into an intervention; idling runs that change before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(InventoryType.INTERVENTION, new DatabaseHelper(app).getReportDao().queryForId(1L).getType());
        // Report 1 becomes an intervention in the database, and the title of the same screen
        // changes to match.
        assertEquals(app.getString(R.string.intervention_string), report.getSupportActionBar().getTitle());
    }
}
