/*
 * Drives the login flows end to end with JobTest's helpers. Each test types credentials on the
 * launcher's screen, waits for the activity the app starts next, and then checks the screen, the
 * dialogs, the local database or the stub server's registrations. The offline test works only
 * because a first online login stores the password before the server stops. The last test works
 * only because the logout clears the login before the facility screen is built.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.report.domain.InventoryType;
import pl.renteria.cerber.android.service.CustomerService;
import pl.renteria.cerber.android.service.ReportService;
import pl.renteria.cerber.android.ui.DashboardActivity;
import pl.renteria.cerber.android.ui.SettingsActivity;
import pl.renteria.cerber.android.user.ui.LoginActivity;

/** Log in online and offline, wrong password, dashboard, log out, and requireLogin. */
public class LoginJobsTest extends JobTest {

    @Test
    public void logsInOnline() {
        final DashboardActivity dashboard = logIn();

        // The label joins the logged_as string and the login with a single space.
        assertEquals(app.getString(R.string.logged_as) + " " + LOGIN,
                ((TextView) dashboard.findViewById(R.id.tv_loggedAs)).getText().toString());
        // A second DatabaseHelper on the same application reads what the login stored: the user's
        // token, the last_login property and the custom item types.
        final DatabaseHelper db = new DatabaseHelper(app);
        assertNotNull(db.findUserByLogin(LOGIN).getToken());
        assertEquals(LOGIN, db.getPropertyDao().queryForId("last_login").getValue());
        assertTrue(db.getCustomItemTypeDao().countOf() > 0);
        assertTrue(app.getFirebaseService().isSignedIn());
        // The registration reaches the stub server from a background thread, so it is polled with
        // waitUntil rather than asserted once.
        waitUntil(() -> server.registrations().containsKey(LOGIN));
    }

    @Test
    public void logsInOfflineWithTheStoredPassword() {
        logIn();
        // With the server stopped every request fails, so the second login can only succeed from
        // what the first one stored.
        server.stop();
        final LoginActivity login = launch();

        typeAndLogIn(login, LOGIN, "wrong");
        // Offline, a wrong password is answered with the no-internet message, not the
        // permission-denied message of an online login.
        assertEquals(app.getString(R.string.no_internet_msg), alertMessage(latestAlert()));

        typeAndLogIn(login, LOGIN, PASSWORD);
        // The stored password logs in on the same screen; the dashboard is checked through the
        // visible texts of its whole window.
        assertTrue(texts(next(DashboardActivity.class).getWindow().getDecorView()).contains(
                app.getString(R.string.logged_as) + " " + LOGIN));
    }

    @Test
    public void wrongPasswordShowsTheLoginError() {
        typeAndLogIn(launch(), LOGIN, "wrong");

        final AlertDialog alert = latestAlert();
        assertEquals(app.getString(R.string.login_error_string), shadowOf(alert).getTitle().toString());
        assertEquals(app.getString(R.string.permission_denied_msg), alertMessage(alert));
        // A rejected login starts no activity at all.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void dashboardListsOpenReports() {
        typeAndLogIn(launch(), LOGIN, PASSWORD);
        // Only peeks at the dashboard's intent and leaves it queued, so the report exists before
        // next() builds the dashboard that must list it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // An open report of facility 11, made by the app's services as the facility screen's start makes one.
        final AtomicBoolean created = new AtomicBoolean();
        // The report is created in fetchCustomers' callback, after the customers are fetched;
        // created is set in create's own callback, which waitUntil polls.
        new CustomerService(app).fetchCustomers(() -> new ReportService(app)
                .create(11, InventoryType.MONITORING, report -> created.set(true)));
        waitUntil(created::get);

        final DashboardActivity dashboard = next(DashboardActivity.class);
        // The first row's visible texts in layout order: facility name, address and the
        // in-progress status.
        final List<String> row = texts(dashboard.getListView().getChildAt(0));
        assertEquals(List.of("Zakład produkcyjny (P-1)", "ul. Polna 5, 00-001 Warszawa",
                app.getString(R.string.report_status_in_progress)), row);

        dashboard.onBackPressed();
        // Back on the dashboard does not leave it; a toast points to the logout button instead.
        assertEquals(app.getString(R.string.use_button_to_logout), ShadowToast.getTextOfLatestToast());
        final RoboMenu menu = new RoboMenu(dashboard);
        // The menu is inflated into a RoboMenu only to check that the documents item is visible.
        dashboard.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_documents).isVisible());
        shadowOf(dashboard).clickMenuItem(R.id.action_settings);
        // next() takes the settings intent off the queue, so the row tap below is checked against
        // its own intent.
        next(SettingsActivity.class);

        shadowOf(dashboard.getListView()).performItemClick(0);
        final FacilityActivity facility = next(FacilityActivity.class);
        assertTrue(texts(facility.getWindow().getDecorView()).contains("Zakład produkcyjny (P-1)"));
    }

    @Test
    public void logOutShowsTheLoginScreenAndAnotherUserRegisters() {
        final DashboardActivity dashboard = logIn();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        // The menu click clears the login at once, before the login screen is built.
        assertNull(app.getLogin());
        final LoginActivity login = next(LoginActivity.class);
        // The reopened login screen comes prefilled with the last login.
        assertEquals(LOGIN, ((TextView) login.findViewById(R.id.et_login)).getText().toString());

        typeAndLogIn(login, "technik", "technik123");
        next(DashboardActivity.class);
        waitUntil(() -> server.registrations().containsKey("technik"));
        // The first user's registration stays on the server after another user logs in.
        assertTrue(server.registrations().containsKey(LOGIN));
    }

    @Test
    public void screenOpenedWithoutLoginReturnsAfterLogin() {
        final DashboardActivity dashboard = logIn();
        final AtomicBoolean fetched = new AtomicBoolean();
        // Fetching customers while logged in stores facility 11, which the reopened facility
        // screen needs after the logout.
        new CustomerService(dashboard).fetchCustomers(() -> fetched.set(true));
        waitUntil(fetched::get);
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        next(LoginActivity.class);

        // The facility screen opened with no login, as Android reopens it (e.g. from recent apps);
        // finished in onCreate, it goes on to onDestroy only.
        final FacilityActivity closed = Robolectric.buildActivity(FacilityActivity.class,
                new Intent(app, FacilityActivity.class).putExtra("facility_id", 11L)).create().get();
        // With no one logged in, FacilityActivity finishes itself in onCreate and starts
        // LoginActivity carrying a caller extra.
        assertTrue(closed.isFinishing());
        final LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getIntent().hasExtra("caller"));

        typeAndLogIn(login, LOGIN, PASSWORD);
        final FacilityActivity facility = next(FacilityActivity.class);
        // After the login the app returns to the facility screen, which now stays open and shows
        // facility 11's address.
        assertFalse(facility.isFinishing());
        assertTrue(texts(facility.getWindow().getDecorView()).contains("ul. Polna 5, 00-001 Warszawa"));
    }
}
