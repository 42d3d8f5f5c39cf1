/*
 * Drives the intervention screens from the dashboard and from a facility, checks how the list and
 * detail cope with an empty reply and with a request that has no customer or facility, and feeds
 * FcmIntentService data messages to check the notification and back stack it builds. The last test
 * checks that an alert raised while the dashboard is stopped becomes a notification. Server
 * replies are set with server.answer before the tap that fetches them. The rows name customers and
 * facilities only after an inventory has been started, so the tests that compare those names start
 * one first.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import pl.renteria.cerber.android.customer.ui.CustomersActivity;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.report.ui.InterventionRequestActivity;
import pl.renteria.cerber.android.report.ui.InterventionsActivity;
import pl.renteria.cerber.android.service.FcmIntentService;
import pl.renteria.cerber.android.ui.DashboardActivity;

/** Intervention requests and push notifications. */
public class InterventionJobsTest extends JobTest {

    /** Dashboard > interventions > request > go to facility > its interventions. */
    @Test
    public void interventionsFromTheDashboardAndTheFacility() {
        final DashboardActivity dashboard = logIn();
        // The technician's customers and facilities, which the rows name, come with an inventory's start.
        dashboard.findViewById(R.id.bt_beginInventory).performClick();
        // The customers screen has to open before the dashboard's interventions button is used, so
        // that the names are loaded.
        next(CustomersActivity.class);
        dashboard.findViewById(R.id.bt_showInterventions).performClick();
        final InterventionsActivity all = next(InterventionsActivity.class);
        final List<String> rows = texts(all.getListView());
        System.out.println("Interventions: " + rows);
        // Each request gives three texts, its creation time, its customer and its facility, so the
        // two requests make six texts, with the 1 January request first.
        assertEquals(List.of("1 January 2025 10:00:00", "Piekarnia Złoty Kłos Sp. z o.o.", "Zakład produkcyjny (P-1)",
                "2 January 2025 10:00:00", "Hotel Pod Lipami", "Hotel (H-1)"), rows);

        shadowOf(all.getListView()).performItemClick(0);
        final InterventionRequestActivity detail = next(InterventionRequestActivity.class);
        final List<String> details = texts(detail.getWindow().getDecorView());
        System.out.println("Request: " + details);
        assertTrue(details.toString(), details.contains("Ślady gryzoni przy rampie załadunkowej."));

        // button1 on the request detail is its go-to-facility action.
        detail.findViewById(R.id.button1).performClick();
        final FacilityActivity facility = next(FacilityActivity.class);
        assertTrue(texts(facility.getWindow().getDecorView()).contains("Zakład produkcyjny (P-1)"));

        facility.findViewById(R.id.bt_showInterventions).performClick();
        // The facility's own list holds only the single request of the two that belongs to it.
        assertEquals(1, next(InterventionsActivity.class).getListView().getCount());
    }

    /** A reply with an empty body is a failed fetch: the no-connection alert, no list. */
    @Test
    public void emptyReplyShowsTheConnectionAlert() {
        // A 200 status with an empty body counts as a failed fetch, not as an empty list.
        server.answer("/intervention_requests", 200, "");
        logIn().findViewById(R.id.bt_showInterventions).performClick();
        // The alert is looked up by its api_error message, and its title must be the
        // internet-connection text.
        assertEquals(app.getString(R.string.internet_connection_string), shadowOf(alert(R.string.api_error_string)).getTitle());
    }

    /** A request the server sends without customer and facility is listed and opens with empty names. */
    @Test
    public void requestWithoutFacilityOpens() {
        // This request has no customer and no facility, only its reporter, phone and message.
        server.answer("/intervention_requests", 200, "[{\"id\": 9, \"created\": 1735725600000, \"name\": \"Jan\","
                + " \"phoneNumber\": \"600\", \"message\": \"Myszy w piwnicy.\"}]");
        logIn().findViewById(R.id.bt_showInterventions).performClick();
        final InterventionsActivity all = next(InterventionsActivity.class);
        // With no names to show, the row holds only its date text.
        assertEquals(List.of("1 January 2025 10:00:00"), texts(all.getListView()));

        shadowOf(all.getListView()).performItemClick(0);
        final List<String> details = texts(next(InterventionRequestActivity.class).getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("Myszy w piwnicy."));
    }

    /**
     * A data message without facility_id is refused; a whole one becomes a notification whose tap
     * opens Dashboard > Interventions > the request, whose "go to facility" opens the facility.
     */
    @Test
    public void pushMessageOpensTheRequest() throws Exception {
        logIn().findViewById(R.id.bt_beginInventory).performClick();
        next(CustomersActivity.class);
        // Every extra is set except facility_id, which the first start leaves out on purpose.
        final Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("login", LOGIN).putExtra("subject", "Nowe zgłoszenie").putExtra("text", "Ślady gryzoni")
                .putExtra("date", "1 stycznia 2025").putExtra("client_name", "Piekarnia")
                .putExtra("facility_name", "Zakład produkcyjny (P-1)").putExtra("facility_address", "Polna 1")
                .putExtra("reporter_name", "Marek").putExtra("reporter_phone", "600700800")
                .putExtra("message", "Ślady gryzoni przy rampie.");
        final NotificationManager manager = app.getSystemService(NotificationManager.class);
        Robolectric.buildService(FcmIntentService.class, message).create().startCommand(0, 1);
        // Without facility_id the message is refused, so no notification is posted.
        assertEquals(0, shadowOf(manager).size());

        // putExtra changes the same Intent, so this second start carries all the earlier extras
        // plus facility_id; its start id is 2.
        Robolectric.buildService(FcmIntentService.class, message.putExtra("facility_id", "11")).create().startCommand(0, 2);
        final Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification must name a channel that exists, since on current Android a
        // notification without a registered channel is not shown.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        final List<String> stack = new ArrayList<>();
        // The PendingIntent's saved intents form the back stack it opens, so Back from the request
        // passes through the list and then the dashboard.
        for (final Intent intent : shadowOf(notification.contentIntent).getSavedIntents()) {
            stack.add(intent.getComponent().getShortClassName());
        }
        System.out.println("Notification: " + shadowOf(notification).getContentTitle() + " -> " + stack);
        assertEquals(List.of(".ui.DashboardActivity", ".report.ui.InterventionsActivity",
                ".report.ui.InterventionRequestActivity"), stack);

        // Sending the PendingIntent starts its stack, whose top is the request detail.
        notification.contentIntent.send();
        final InterventionRequestActivity detail = next(InterventionRequestActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Ślady gryzoni przy rampie."));
        detail.findViewById(R.id.button1).performClick();
        assertTrue(texts(next(FacilityActivity.class).getWindow().getDecorView()).contains("Zakład produkcyjny (P-1)"));
    }

    /** An alert raised while its screen is stopped becomes a notification that opens its intent. */
    @Test
    public void alertOfAStoppedScreenBecomesANotification() throws Exception {
        typeAndLogIn(launch(), LOGIN, PASSWORD);
        final ActivityController<DashboardActivity> dashboard = nextController(DashboardActivity.class);
        // With the server stopped, the interventions fetch fails and raises an alert.
        server.stop();
        dashboard.get().findViewById(R.id.bt_showInterventions).performClick();
        // Pausing and stopping the dashboard before the failure arrives is what turns the alert
        // into a notification.
        dashboard.pause().stop();

        final NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The failure arrives asynchronously, so the test waits until exactly one notification has
        // been posted.
        waitUntil(() -> shadowOf(manager).size() == 1);
        final Notification notification = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("Notification: " + shadowOf(notification).getContentTitle() + ": "
                + shadowOf(notification).getContentText());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        notification.contentIntent.send();
        // The notification's intent reopens the dashboard with the same login extra it was started
        // with.
        assertEquals(LOGIN, next(DashboardActivity.class).getIntent().getStringExtra("login"));
    }
}
