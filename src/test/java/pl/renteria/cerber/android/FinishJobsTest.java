/*
 * Walks a running report through its closing screens to FINISHED, then covers sending it after a
 * lost connection, cancelling it, and sending a GPS fix with it. Reports are started through
 * ReportJobsTest's static helpers. After that the queue of started activities is cleared, so
 * next() returns only screens started by this file's own steps. report() reads the first stored
 * report, so each test relies on its report being first in the table. finish() takes the shortest
 * way through the screens, while finishesTheReport fills each screen's required fields and checks
 * the validation on the way.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;

import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.ui.DisinfestationReportActivity;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.report.ui.BirdReportActivity;
import pl.renteria.cerber.android.report.ui.DeratizationReportActivity;
import pl.renteria.cerber.android.report.ui.DeratizationReportDetailsActivity;
import pl.renteria.cerber.android.report.ui.DisinfectionActivity;
import pl.renteria.cerber.android.report.ui.DisinfestationReportDetailsActivity;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import pl.renteria.cerber.android.report.ui.ReportPoisonTypeActivity;
import pl.renteria.cerber.android.report.ui.ReportRecommendationsActivity;
import pl.renteria.cerber.android.report.ui.ReportRemarksActivity;
import pl.renteria.cerber.android.report.ui.ReportSignatureActivity;
import pl.renteria.cerber.android.service.ReportService;
import stubs.server.StubServer;

/** Finishing a running report, sending or cancelling it, its GPS fix. */
public class FinishJobsTest extends JobTest {

    /** Every screen from next to the final remarks, with each screen's required fields. */
    @Test
    public void finishesTheReport() {
        final ReportActivity running = startMonitoring();
        // Marks item 101's status as poison replaced before leaving the report.
        replacePoison(101);
        // The first next only brings up an alert; the second, after the choice, opens the first
        // closing screen.
        tapNext(running);
        tap(latestAlert(), DialogInterface.BUTTON_NEUTRAL); // change to intervention
        tapNext(running);

        final BirdReportActivity birds = next(BirdReportActivity.class);
        // Ticking birds present makes the place field required, so next leaves an error until it
        // is filled.
        birds.findViewById(R.id.birdsPresentCB).performClick();
        tap(birds, R.string.next);
        assertNotNull(((TextView) birds.findViewById(R.id.placeET)).getError());
        type(birds, R.id.placeET, "Rampa");
        tap(birds, R.string.next);

        final ReportPoisonTypeActivity poisons = next(ReportPoisonTypeActivity.class);
        // The assertion message is the list's texts, shown if the poison is missing.
        assertTrue(texts(poisons.findViewById(R.id.feederPoisonsList)).toString(),
                texts(poisons.findViewById(R.id.feederPoisonsList)).contains("Pasta gryzoniobójcza 0,005%"));
        // The floating button moves on; here and on the disinfection screen nothing is required.
        poisons.findViewById(R.id.fab).performClick();

        next(DisinfectionActivity.class).findViewById(R.id.fab).performClick();

        final DisinfestationReportActivity species = next(DisinfestationReportActivity.class);
        tick(species.getListView(), 8); // other
        // With other ticked and no text, next shows the not-completed alert instead of moving on.
        tap(species, R.string.next);
        assertEquals(app.getString(R.string.not_completed_msg), alertMessage(latestAlert()));
        type(species, R.id.otherET, "Rybiki");
        tap(species, R.string.next);

        final DisinfestationReportDetailsActivity details = next(DisinfestationReportDetailsActivity.class);
        // Next with the fields empty leaves an error on the amount field.
        tap(details, R.string.next);
        assertNotNull(((TextView) details.findViewById(R.id.et_amount)).getError());
        type(details, R.id.et_place, "Kuchnia");
        type(details, R.id.actv_poison, "Żel na karaczany");
        type(details, R.id.et_amount, "5 g");
        tap(details, R.string.next);

        final DeratizationReportActivity rodents = next(DeratizationReportActivity.class);
        tick(rodents.getListView(), 0); // rats
        tap(rodents, R.string.next);

        final DeratizationReportDetailsActivity rodentDetails = next(DeratizationReportDetailsActivity.class);
        type(rodentDetails, R.id.placeET, "Magazyn");
        type(rodentDetails, R.id.poisonET, "Kostka woskowa");
        type(rodentDetails, R.id.amountET, "40 g");
        tap(rodentDetails, R.string.next);

        final ReportSignatureActivity signature = next(ReportSignatureActivity.class);
        // An untouched pad blocks next with the signature-required alert.
        tap(signature, R.string.next);
        assertEquals(app.getString(R.string.signature_required_msg), alertMessage(latestAlert()));
        // sign draws a stroke and then taps next itself.
        sign(signature);

        final ReportRecommendationsActivity recommendations = next(ReportRecommendationsActivity.class);
        // Select all ticks every recommendation; the stored report is expected to hold four.
        shadowOf(recommendations).clickMenuItem(R.id.select_all_action);
        recommendations.findViewById(R.id.fab).performClick();

        final ReportRemarksActivity remarks = next(ReportRemarksActivity.class);
        type(remarks, R.id.finalRemarksET, "Bez uwag");
        tap(remarks, R.string.finish_report);

        final FacilityActivity facility = next(FacilityActivity.class);
        // Read from the database after the flow, so the checks cover what was stored rather than
        // what the screens show.
        final Report report = report();
        assertEquals(InventoryStatus.FINISHED, report.getStatus());
        assertNotNull(report.getEndTime());
        assertEquals(4, report.getRecommendations().size());
        assertEquals(1, report.getFeederPoisons().size());
        assertNotNull(report.getSign());
        assertEquals(app.getString(R.string.send_report_string), text(facility, R.id.bt_newReport));
    }

    /**
     * Send on the facility with no connection gives "again or later"; with the server back,
     * "again" posts the report and its photo: SENT, the report-sent alert, and the server holds
     * the report, whose statuses are item_statuses documents.
     */
    @Test
    public void sendsTheReportAgainAfterNoConnection() throws IOException {
        // Starts a report on facility 11 through the shared helper, with false as its third
        // argument.
        final ReportActivity running = ReportJobsTest.startReport(this, 11, false);
        // Clears the starts queued so far so that next() below sees only the closing screens.
        shadowOf(app).clearNextStartedActivities();
        final File photo = addPhoto();
        final FacilityActivity facility = finish(running);
        // The port of the app's configured server address, used to restart the stub where the app
        // connects.
        final int port = URI.create(app.getString(R.string.production_server_address)).getPort();
        server.stop();

        // Send while the server is down.
        facility.findViewById(R.id.bt_newReport).performClick();
        ReportJobsTest.allowPermissions(facility); // storage, for the photo
        // The alert is taken before the server comes back, so tapping again is the first try that
        // can reach it.
        final AlertDialog alert = alert(R.string.raport_send_problem_string);
        server = StubServer.start(port);
        tap(alert, DialogInterface.BUTTON_POSITIVE); // again

        // Waiting for the sent alert also waits for the upload to end.
        alert(R.string.raport_sent_string);
        final Report report = report();
        assertEquals(InventoryStatus.SENT, report.getStatus());
        final JsonObject sent = server.reports().get(0);
        assertEquals(report.getUuid(), sent.get("uuid").getAsString());
        // The report's four item statuses are all sent in itemStatusList.
        assertEquals(4, sent.getAsJsonArray("itemStatusList").size());
        assertFalse(sent.get("sign").getAsString().isEmpty());
        assertEquals("Bez uwag", sent.get("finalRemarks").getAsString());
        // One photo reached the server, and the local file is gone after sending.
        assertEquals(1, server.photos(report.getUuid()).size());
        assertFalse(photo.exists());
    }

    /** Cancel on the facility removes the items added on the phone, their statuses and the photos. */
    @Test
    public void cancelsTheReport() throws IOException {
        final ReportActivity running = startMonitoring();
        final DatabaseHelper helper = new DatabaseHelper(app);
        // Adds a new item with its status to the report through the service, giving cancel an item
        // of the phone's own to remove.
        final ItemStatus added = new ReportService(app).addItemStatus(report(),
                helper.getCustomItemTypeDao().queryForId(1L), 20001, 9, null, null);
        final File photo = addPhoto();
        // Back from the report screen leads to the facility screen with the report still open.
        running.onBackPressed();
        final FacilityActivity facility = next(FacilityActivity.class);

        facility.findViewById(R.id.bt_cancel).performClick();
        tap(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(InventoryStatus.CANCELLED, report().getStatus());
        // The added item is gone, and the status count is back to the four the report started
        // with.
        assertNull(helper.getItemDao().queryForId(added.getItem().getId()));
        assertEquals(4, helper.getItemStatusDao().countOf());
        assertEquals(0, helper.getImageInfoDao().countOf());
        assertFalse(photo.exists());
        // The buttons return to the no-report state.
        assertTrue(facility.findViewById(R.id.bt_monitoring).isShown());
        assertFalse(facility.findViewById(R.id.bt_cancel).isShown());
    }

    /** A GPS fix during the report is kept with it and reaches the server with the report. */
    @Test
    public void sendsTheGpsFixWithTheReport() {
        final ReportActivity running = ReportJobsTest.startReport(this, 11, false);
        shadowOf(app).clearNextStartedActivities();
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.2297);
        fix.setLongitude(21.0122);
        // The fix's time is set to one second after now.
        fix.setTime(System.currentTimeMillis() + 1000);
        // Feeds the fix to the location manager's shadow; idling the main looper then runs the
        // queued listener callbacks so the app keeps the fix before the report is finished.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        finish(running).findViewById(R.id.bt_newReport).performClick();

        alert(R.string.raport_sent_string);
        // The first gpsScans entry of the first report the server received; its coordinates are
        // compared with a 1e-9 tolerance.
        final JsonObject scan = server.reports().get(0).getAsJsonArray("gpsScans").get(0).getAsJsonObject();
        assertEquals(52.2297, scan.get("latitude").getAsDouble(), 1e-9);
        assertEquals(21.0122, scan.get("longitude").getAsDouble(), 1e-9);
    }

    // ---- helpers

    /** The running monitoring of facility 11 (the system's permission screen closed). */
    private ReportActivity startMonitoring() {
        final ReportActivity running = ReportJobsTest.startMonitoring(this, 11);
        // Clears the starts queued by the shared helper so later next() calls see only this test's
        // new screens.
        shadowOf(app).clearNextStartedActivities();
        return running;
    }

    /** The report's item status of the item, with the poison replaced, as its status screen saves it. */
    private void replacePoison(final long itemId) {
        final DatabaseHelper helper = new DatabaseHelper(app);
        // Walks every stored status and updates each whose item has the id; if none match, nothing
        // changes.
        for (final ItemStatus status : helper.getItemStatusDao().queryForAll()) {
            if (status.getItem().getId() == itemId) {
                status.set(ItemStatus.POISON_REPLACED, true);
                helper.update(status);
            }
        }
    }

    /** From the report's next to the facility, with nothing found: an intervention, signed, finished. */
    private FacilityActivity finish(final ReportActivity running) {
        // Each screen is left with nothing ticked or typed, so only the signature and the final
        // remarks are filled.
        tapNext(running);
        tap(next(BirdReportActivity.class), R.string.next);
        next(ReportPoisonTypeActivity.class).findViewById(R.id.fab).performClick();
        next(DisinfectionActivity.class).findViewById(R.id.fab).performClick();
        tap(next(DisinfestationReportActivity.class), R.string.next);
        tap(next(DeratizationReportActivity.class), R.string.next);
        sign(next(ReportSignatureActivity.class));
        next(ReportRecommendationsActivity.class).findViewById(R.id.fab).performClick();
        final ReportRemarksActivity remarks = next(ReportRemarksActivity.class);
        type(remarks, R.id.finalRemarksET, "Bez uwag");
        tap(remarks, R.string.finish_report);
        return next(FacilityActivity.class);
    }

    /** A photo of the report with remarks, its file written, as the report's photo action stores it. */
    private File addPhoto() throws IOException {
        // Writes four bytes to a file in the app's external pictures folder, enough for a file
        // that exists and can be deleted.
        final File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "report_1.jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        final ImageInfo info = new ImageInfo();
        // The record ties the file path to the current report, which is how the cancel and send
        // tests reach the file they expect to be gone.
        info.setReport(report());
        info.setPath(file.getPath());
        info.setRemarks("Rampa");
        new DatabaseHelper(app).getImageInfoDao().create(info);
        return file;
    }

    private Report report() {
        // Index 0 holds the test's report; an empty table would throw here.
        return new DatabaseHelper(app).getReportDao().queryForAll().get(0);
    }

    /** Taps "next" on the report's bottom app bar. */
    private static void tapNext(final ReportActivity report) {
        final BottomAppBar bar = report.findViewById(R.id.bottomAppBar);
        // performIdentifierAction returns false when no item handled the id, so the assertion
        // fails if next is missing or ignored.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.next, 0));
    }

    private static void tick(final ListView list, final int position) {
        // Clicks the row at the position as a tap on the list would.
        shadowOf(list).performItemClick(position);
    }

    /** Draws a stroke on the pad with a finger and taps next. */
    private static void sign(final ReportSignatureActivity activity) {
        final SignaturePad pad = activity.findViewById(R.id.signature_pad);
        // All events share the down time t and each carries its own later event time.
        final long t = SystemClock.uptimeMillis();
        // Down at (20, 20), then five moves 20 ms apart, each 30 px right and 10 px down, reaching
        // (170, 70) at t + 100, and up at the same point at t + 120.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 30 * i, 20 + 10 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 70, 0));
        // A non-empty pad proves the stroke was drawn before next is tapped.
        assertFalse(pad.isEmpty());
        tap(activity, R.string.next);
    }
}
