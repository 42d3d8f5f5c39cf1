/*
 * Drives the customer and facility screens end to end from a logged-in dashboard, using real taps
 * and typing, and checks lists, menus, forms, stored rows and the facility buttons. The navigation
 * helpers at the bottom chain the screens: customers() opens the list from the dashboard,
 * facilities() taps a customer by name, and next(...) hands over each activity the previous step
 * started. Because of that hand-over, each test's steps must run in the order a user would take
 * them. Results of forms opened for a result are passed back by hand with returnResult, and
 * resume() runs a pause/resume pair so a screen redraws from stored state.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import pl.renteria.cerber.android.customer.ui.AddCustomerActivity;
import pl.renteria.cerber.android.customer.ui.AddFacilityActivity;
import pl.renteria.cerber.android.customer.ui.CustomersActivity;
import pl.renteria.cerber.android.customer.ui.FacilitiesActivity;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import pl.renteria.cerber.android.ui.DashboardActivity;

/** Customers and facilities, from the dashboard on, against the stubs/ server. */
public class CustomerJobsTest extends JobTest {

    /** Begin inventory fetches the customers and lists them with name, type and address; search filters. */
    @Test
    public void beginInventoryListsAndFiltersCustomers() {
        // logIn returns the dashboard and customers() taps begin inventory on it, so the list
        // already holds what the server sent.
        final CustomersActivity customers = customers(logIn());

        assertEquals(3, customers.getListAdapter().getCount());
        // A row is read as its visible texts in layout order, so row 0 gives name, type, then
        // address.
        assertEquals(List.of("Hotel Pod Lipami", "Hotelarstwo", "ul. Lipowa 1, 30-001 Kraków"), row(customers, 0));
        // The add item's visibility depends on the logged-in role; the technician test expects the
        // same item hidden.
        assertTrue(menuItem(customers, R.id.add_action).isVisible());
        // search waits until exactly one row is left, so the query must match one customer only;
        // the match then sits at position 0.
        search(customers, "Szkoła");
        assertEquals(List.of("Szkoła Podstawowa nr 7", "Oświata", "ul. Szkolna 7, 60-001 Poznań"), row(customers, 0));
    }

    /** A customer technician sees no add action. */
    @Test
    public void customerTechnicianCannotAddCustomers() {
        // Logs in with the technician's credentials instead of logIn's user, then takes the
        // dashboard the login started.
        typeAndLogIn(launch(), "technik", "technik123");
        final CustomersActivity customers = customers(next(DashboardActivity.class));

        // The technician still gets the full list; only the add item differs.
        assertEquals(3, customers.getListAdapter().getCount());
        assertFalse(menuItem(customers, R.id.add_action).isVisible());
    }

    /** Offline, "Yes" on the no-connection alert goes on with stored data: the customers (CustomerService), a report's start (FacilityService). */
    @Test
    public void goesOnOfflineWithStoredData() {
        final DashboardActivity dashboard = logIn();
        // A first trip while online, so the customers are fetched and stored before the server
        // goes down; without it there would be nothing stored to go on with.
        customers(dashboard);
        server.stop();

        // The same button again, now offline, which brings up the no-connection alert.
        dashboard.findViewById(R.id.bt_beginInventory).performClick();
        tapYes(R.string.api_error_string);
        // Yes lets the stored customers open, so the facilities of a stored customer can still be
        // reached.
        final FacilitiesActivity facilities = facilities(next(CustomersActivity.class), "Hotel Pod Lipami");
        shadowOf(facilities.getListView()).performItemClick(0);
        // Starting monitoring offline raises the same alert a second time, now from the report's
        // start.
        next(FacilityActivity.class).findViewById(R.id.bt_monitoring).performClick();
        tapYes(R.string.api_error_string);

        // The report screen is started after the alert is answered, so the test waits for a queued
        // start before reading it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The first stored report proves the start was recorded locally as in progress while no
        // server was reachable.
        assertEquals(InventoryStatus.IN_PROGRESS, new DatabaseHelper(app).getReportDao().queryForAll().get(0).getStatus());
    }

    /** Menu + and the form with "same facility" ticked: POST customers, stored, then the new facility. */
    @Test
    public void addsCustomerWithItsFacility() {
        final CustomersActivity customers = customers(logIn());
        // Clicks the options menu item through Robolectric's shadow, as a tap on the toolbar icon
        // would.
        shadowOf(customers).clickMenuItem(R.id.add_action);
        final AddCustomerActivity add = next(AddCustomerActivity.class);
        type(add, R.id.nameET, "Restauracja Pod Dębem");
        type(add, R.id.cityET, "Gdańsk");
        type(add, R.id.streetET, "Długa");
        ((CheckBox) add.findViewById(R.id.addSameFacilityCB)).setChecked(true);
        // With the box ticked, the type and e-mail fields belong to the facility created together
        // with the customer.
        type(add, R.id.typeET, "Restauracja");
        type(add, R.id.emailET, "dab@example.com");
        add.findViewById(R.id.addCustomerB).performClick();

        // Waits for the form to finish and hands its result to the customer list, which then opens
        // the new facility.
        returnResult(customers, add);
        final FacilityActivity facility = next(FacilityActivity.class);
        // The facility screen shows the type entered on the form as its name.
        assertEquals("Restauracja", text(facility, R.id.tv_facilityNameStartInventory));
        // Resuming the list makes it read the stored customers again; without it the new row would
        // not be drawn.
        resume(customers);
        // The new customer is expected as the third row, with two texts: the name, then street
        // followed by city.
        assertEquals(List.of("Restauracja Pod Dębem", "Długa, Gdańsk"), row(customers, 2));
    }

    /** Tapping a customer lists its facilities; search filters them. */
    @Test
    public void listsAndFiltersFacilities() {
        // The name must equal a row's first text exactly; facilities() throws an AssertionError
        // otherwise.
        final FacilitiesActivity facilities = facilities(customers(logIn()), "Piekarnia Złoty Kłos Sp. z o.o.");

        // This customer has two facilities, and the street filter below leaves one, whose second
        // text is its address.
        assertEquals(2, facilities.getListAdapter().getCount());
        search(facilities, "Łąkowa");
        assertEquals(1, facilities.getListAdapter().getCount());
        assertEquals("ul. Łąkowa 12, 00-002 Warszawa", row(facilities, 0).get(1));
    }

    /** A facility the server sends without an address is listed, and the search still filters. */
    @Test
    public void filtersFacilitiesWithoutAnAddress() {
        // Replaces the server's customer answer for this test: one customer whose first facility
        // has no address field at all.
        server.answer("/customers", 200, "[{\"id\": 1, \"name\": \"Piekarnia\", \"facilities\": ["
                + "{\"id\": 11, \"number\": \"P-1\", \"type\": \"Zakład\"},"
                + "{\"id\": 12, \"number\": \"M-2\", \"type\": \"Magazyn\", \"address\": \"ul. Łąkowa 12\"}]}]");
        final FacilitiesActivity facilities = facilities(customers(logIn()), "Piekarnia");

        // A facility without an address shows a single text, type then number in parentheses, with
        // no empty address line.
        assertEquals(List.of("Zakład (P-1)"), row(facilities, 0));
        search(facilities, "Łąkowa");
        // Filtering by street still works and keeps the facility that has an address, with the
        // address as its second text.
        assertEquals(List.of("Magazyn (M-2)", "ul. Łąkowa 12"), row(facilities, 0));
    }

    /** A customer added without a facility, then the facilities menu +, the validated form, POST customers/{id}/facilities, the facility screen. */
    @Test
    public void addsCustomerThenItsFacility() {
        final CustomersActivity customers = customers(logIn());
        shadowOf(customers).clickMenuItem(R.id.add_action);
        final AddCustomerActivity addCustomer = next(AddCustomerActivity.class);
        type(addCustomer, R.id.nameET, "Pralnia Lipowa");
        type(addCustomer, R.id.cityET, "Kraków");
        // Only name and city are filled and the facility box stays unticked.
        addCustomer.findViewById(R.id.addCustomerB).performClick();
        // With no facility to create, the returned result leads to the new customer's facility
        // list, which starts empty.
        returnResult(customers, addCustomer);
        final FacilitiesActivity facilities = next(FacilitiesActivity.class);
        assertEquals(0, facilities.getListAdapter().getCount());

        // The facility list has its own add item on the options menu.
        shadowOf(facilities).clickMenuItem(R.id.add_action);
        final AddFacilityActivity add = next(AddFacilityActivity.class);
        type(add, R.id.typeET, "Pralnia");
        type(add, R.id.numberET, "PR-2");
        type(add, R.id.emailET, "pralnia@example.com");
        type(add, R.id.cityET, "Kraków");
        type(add, R.id.streetET, "Lipowa");
        type(add, R.id.postalCodeET, "30-001");
        add.findViewById(R.id.addFacilityB).performClick();

        returnResult(facilities, add);
        final FacilityActivity facility = next(FacilityActivity.class);
        // The facility screen's title combines type and number as type (number).
        assertEquals("Pralnia (PR-2)", text(facility, R.id.tv_facilityNameStartInventory));
    }

    /** The facility screen's name, address and buttons with no report, an open one and a finished one. */
    @Test
    public void facilityScreenShowsButtonsByReportState() {
        final FacilitiesActivity facilities = facilities(customers(logIn()), "Hotel Pod Lipami");
        // The customer's first facility opens the facility screen.
        shadowOf(facilities.getListView()).performItemClick(0);
        final FacilityActivity facility = next(FacilityActivity.class);
        assertEquals("ul. Lipowa 1, 30-001 Kraków", text(facility, R.id.tv_facilityAddressStartInventory));
        // The order is monitoring, intervention, new report, cancel: with no report the two start
        // buttons show and the other two are hidden.
        assertEquals(List.of(true, true, false, false), buttons(facility));

        // Monitoring creates a report and starts the report screen; the wait covers the start
        // happening later.
        facility.findViewById(R.id.bt_monitoring).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(ReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Back on the facility, resume re-reads the report and swaps the buttons: the starts are
        // hidden, continue and cancel are shown.
        resume(facility);
        assertEquals(List.of(false, false, true, true), buttons(facility));
        assertEquals(app.getString(R.string.continue_inventory_string), text(facility, R.id.bt_newReport));
        assertEquals(app.getString(R.string.report_status_in_progress), text(facility, R.id.tv_reportStatus));

        // The report is marked finished straight in the database, skipping the report screens, so
        // after the next resume the facility shows send instead of continue.
        final Report report = new DatabaseHelper(app).getReportDao().queryForAll().get(0);
        report.setStatus(InventoryStatus.FINISHED);
        new DatabaseHelper(app).getReportDao().update(report);
        resume(facility);
        assertEquals(app.getString(R.string.send_report_string), text(facility, R.id.bt_newReport));

        // Cancel asks for confirmation; after Yes the start buttons come back with no resume
        // needed.
        facility.findViewById(R.id.bt_cancel).performClick();
        tapYes(R.string.cancel_inventory_question_string);
        assertEquals(List.of(true, true, false, false), buttons(facility));
    }

    /** The forms' validators show why a field is wrong and send nothing until all pass. */
    @Test
    public void formsRejectInvalidFields() {
        final CustomersActivity customers = customers(logIn());
        shadowOf(customers).clickMenuItem(R.id.add_action);
        final AddCustomerActivity add = next(AddCustomerActivity.class);
        // Errors appear while typing, not only on submit: two letters already give the name error.
        type(add, R.id.nameET, "Ab");
        assertEquals("Name is too short", error(add, R.id.nameET));
        type(add, R.id.nameET, "Abc");
        // Submitting with the city empty flags the city field.
        add.findViewById(R.id.addCustomerB).performClick();
        assertEquals("City cannot be empty", error(add, R.id.cityET));
        type(add, R.id.cityET, "Gdańsk");
        ((CheckBox) add.findViewById(R.id.addSameFacilityCB)).setChecked(true);
        // Ticking the box alone marks the still-empty facility type as an error.
        assertEquals("Facility type cannot be empty", error(add, R.id.typeET));
        type(add, R.id.typeET, "Sklep");
        // An address with nothing after the at sign fails the e-mail check.
        type(add, R.id.emailET, "sklep@");
        add.findViewById(R.id.addCustomerB).performClick();
        assertEquals("Invalid e-mail address", error(add, R.id.emailET));
        // Runs everything queued on the main looper, so a finish the click had posted would
        // already have happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());

        // The same customer list is reused; facilities() picks a customer by name and opens its
        // facilities.
        final FacilitiesActivity facilities = facilities(customers, "Hotel Pod Lipami");
        shadowOf(facilities).clickMenuItem(R.id.add_action);
        final AddFacilityActivity addFacility = next(AddFacilityActivity.class);
        // Submitting the empty facility form flags the type first.
        addFacility.findViewById(R.id.addFacilityB).performClick();
        assertEquals("Facility type cannot be empty", error(addFacility, R.id.typeET));
        type(addFacility, R.id.typeET, "Pralnia");
        type(addFacility, R.id.cityET, "Kraków");
        addFacility.findViewById(R.id.addFacilityB).performClick();
        // With type and city filled, the street is the next field reported missing.
        assertEquals("Street cannot be empty", error(addFacility, R.id.streetET));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(addFacility.isFinishing());
        // The counts equal the customers and facilities stored from the server, so neither form
        // stored anything.
        assertEquals(3, new DatabaseHelper(app).getCustomerDao().countOf());
        assertEquals(4, new DatabaseHelper(app).getFacilityDao().countOf());
    }

    // ---- navigation as a user does it

    private CustomersActivity customers(final DashboardActivity dashboard) {
        // The button starts the customer list, which next() then returns as the activity.
        dashboard.findViewById(R.id.bt_beginInventory).performClick();
        return next(CustomersActivity.class);
    }

    private FacilitiesActivity facilities(final CustomersActivity customers, final String name) {
        // Compares each row's first text with the name and clicks the first exact match; an active
        // search filter changes which rows exist here.
        for (int i = 0; i < customers.getListAdapter().getCount(); i++) {
            if (row(customers, i).get(0).equals(name)) {
                shadowOf(customers.getListView()).performItemClick(i);
                return next(FacilitiesActivity.class);
            }
        }
        throw new AssertionError("no customer " + name);
    }

    /** Android's part of finish() after startActivityForResult: the result goes back to the caller. */
    private static void returnResult(final Activity caller, final Activity started) {
        // The result is read only once finish has been called, so the code and data the form set
        // before finishing are in place.
        waitUntil(started::isFinishing);
        // Delivers the started activity's own intent, its result code and its result intent to the
        // caller's result handler.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Taps "Yes" on the alert with the message (not on a request's progress dialog, also an AlertDialog). */
    private void tapYes(final int message) {
        // BUTTON_POSITIVE is the alert's Yes button.
        tap(alert(message), DialogInterface.BUTTON_POSITIVE);
    }

    private static void resume(final Activity activity) {
        // Pausing first gives a real pause/resume pair, so the code in onResume runs again as when
        // the user comes back to the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static MenuItem menuItem(final Activity activity, final int id) {
        // Returns null when the menu holds no item with that id, as findItem does.
        return shadowOf(activity).getOptionsMenu().findItem(id);
    }

    private static void search(final Activity activity, final String query) {
        ((SearchView) menuItem(activity, R.id.search_item_action).getActionView()).setQuery(query, false);
        // The cast holds for the list screens this is used on, the customers and the facilities.
        final ListAdapter adapter = ((ListActivity) activity).getListAdapter();
        // The wait ends only when exactly one row is left, so each query passed in must match a
        // single row.
        waitUntil(() -> adapter.getCount() == 1);
    }

    private static List<String> row(final ListActivity activity, final int position) {
        final ListView list = activity.getListView();
        // The adapter builds a fresh row view for the position, with no view to reuse, and texts()
        // collects its shown strings.
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static List<Boolean> buttons(final FacilityActivity facility) {
        final List<Boolean> shown = new ArrayList<>();
        // A fixed order of the four buttons, which every expected list in the tests follows.
        for (final int id : new int[]{R.id.bt_monitoring, R.id.bt_intervention, R.id.bt_newReport, R.id.bt_cancel}) {
            // True only for VISIBLE; INVISIBLE and GONE both read false.
            shown.add(facility.findViewById(id).getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    private static String error(final Activity activity, final int id) {
        // The error the validators set on the field, or null when it passes.
        final CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
