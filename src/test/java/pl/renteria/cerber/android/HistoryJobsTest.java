/*
 * Checks through the app's screens that a monitoring report posted for facility 11 appears in the
 * facility's history, in that history's item list and on item 101's status pages, reached from the
 * facility screen, a running report, the item's info screen and its remarks screen. Each test that
 * expects history calls sendReport before it navigates; facility 12 is given no report, so its
 * history action ends in the no-history alert. The facility helper taps the facility's row in the
 * list opened through ReportJobsTest, and statusPages lays out the status pager so that its pages
 * have views whose texts can be read.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.customer.ui.FacilityHistoryActivity;
import pl.renteria.cerber.android.item.ui.CustomItemTypeActivity;
import pl.renteria.cerber.android.item.ui.ItemHistoryListActivity;
import pl.renteria.cerber.android.item.ui.ItemInfoActivity;
import pl.renteria.cerber.android.item.ui.ItemRemarksActivity;
import pl.renteria.cerber.android.item.ui.ItemStatusesActivity;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import stubs.server.StubServer;

/** The histories that a sent report of the facility leaves. */
public class HistoryJobsTest extends JobTest {

    /**
     * End time of the sent report in epoch milliseconds: the report starts 3,600,000 ms (one hour)
     * earlier and item 101 is scanned 600,000 ms (ten minutes) earlier, and the history screen has
     * to show this time formatted as a date.
     */
    private static final long END = 1_765_360_800_000L;

    /**
     * The report of facility 11 that pracownik sent (the JSON as JSONManager writes it): item 101
     * checked with remarks and the poison replaced, final remarks.
     */
    private void sendReport() throws IOException {
        // Start is END - 3,600,000 and the scan is END - 600,000, so the scan falls inside the
        // report's hour; the item remark and the final remark are the texts the tests later look
        // for.
        final String json = "{\"uuid\":\"5b0e6d1c-history\",\"facility\":{\"id\":11},\"startTime\":" + (END - 3_600_000)
                + ",\"endTime\":" + END + ",\"status\":\"FINISHED\",\"type\":\"MONITORING\",\"finalRemarks\":\"Bez uwag\","
                + "\"itemStatusList\":[{\"item\":{\"id\":101,\"type\":\"CUSTOM\",\"customItemTypeId\":1,\"localNumber\":1,"
                + "\"key\":\"K1\",\"location\":\"Hala produkcyjna, wejście\",\"locationNumber\":1,\"qrcode\":10001},"
                + "\"scanTime\":" + (END - 600_000) + ",\"state\":\"CHECKED\",\"newAdded\":false,"
                + "\"remarks\":\"Pułapka przesunięta\",\"boolAttrs\":{\"POISON_REPLACED\":true},\"intAttrs\":{\"EATEN\":50}}]}";
        postReport(json);
    }

    /** From the app's start to the facility's screen. */
    private FacilityActivity facility(final long facilityId) {
        // The row is found by its facility_id value rather than by its position in the list.
        ReportJobsTest.tapRow(ReportJobsTest.facilities(this, facilityId).getListView(), "facility_id", facilityId);
        return next(FacilityActivity.class);
    }

    /** The texts of the item status pages, once the item's statuses have come. */
    private static List<String> statusPages(final ItemStatusesActivity statuses) {
        final ViewPager2 pager = statuses.findViewById(R.id.view_pager);
        // The adapter fills only once the statuses have loaded, so reading the pager before that
        // would find no pages.
        waitUntil(() -> pager.getAdapter().getItemCount() > 0);
        // A fixed 1000 × 3000 measure and layout makes the pager create its page views; without
        // this layout pass there would be no child views to read texts from.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 3000);
        return texts(pager);
    }

    @Test
    public void facilityHistoryThenItemsThenAnItemsStatuses() throws IOException {
        // The report has to be on the server before the facility screen asks for its history.
        sendReport();
        shadowOf(facility(11)).clickMenuItem(R.id.history_item_action);

        final FacilityHistoryActivity history = next(FacilityHistoryActivity.class);
        final List<String> shown = texts(history.getWindow().getDecorView());
        System.out.println("Facility history: " + shown);
        assertTrue(shown.contains("Done by: Jan Kowalski"));
        // Formatting END with the default date-time format lets the check match whatever locale
        // the test runs under.
        assertTrue(shown.contains("Date: " + DateFormat.getDateTimeInstance().format(new Date(END))));
        assertTrue(shown.contains("Bez uwag"));
        // Confirm from the facility's own history goes on to the item list; compare
        // reportHistoryGoesBack, where it closes the screen.
        tap(history, R.string.confirm);

        final ItemHistoryListActivity items = next(ItemHistoryListActivity.class);
        final ListView list = items.getListView();
        final List<String> row = texts(list.getAdapter().getView(0, null, list));
        System.out.println("First of " + list.getAdapter().getCount() + " items: " + row);
        // The row shows the type name, the local number with its key, and the location, all taken
        // from item 101 in the sent JSON.
        assertEquals(List.of("Karmnik", "No. 1 (K1)", "Hala produkcyjna, wejście"), row);
        shadowOf(list).performItemClick(0);
        final ItemStatusesActivity statuses = next(ItemStatusesActivity.class);
        // A default of 0 makes a missing item_id extra fail the check instead of matching by
        // chance.
        assertEquals(101L, statuses.getIntent().getLongExtra("item_id", 0));
        final List<String> pages = statusPages(statuses);
        System.out.println("Item 101 statuses: " + pages);
        assertTrue(pages.contains("Pułapka przesunięta"));

        // button2 on the item list leads back to the facility screen.
        items.findViewById(R.id.button2).performClick();
        next(FacilityActivity.class);
    }

    @Test
    public void facilityWithoutHistory() {
        shadowOf(facility(12)).clickMenuItem(R.id.history_item_action);

        // Facility 12 has no report here, so the menu action shows this alert and opens no history
        // screen.
        assertEquals(app.getString(R.string.no_history_string), alertMessage(latestAlert()));
    }

    @Test
    public void reportHistoryGoesBack() throws IOException {
        sendReport();
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        shadowOf(report).clickMenuItem(R.id.history_item_action);

        final FacilityHistoryActivity history = next(FacilityHistoryActivity.class);
        assertTrue(texts(history.getWindow().getDecorView()).contains("Bez uwag"));
        tap(history, R.string.confirm);
        // Opened from a running report, confirm finishes the history screen, so it returns to the
        // report and not to the item list.
        assertTrue(history.isFinishing());
    }

    @Test
    public void itemHistoryFromTheItemsInfoAndRemarks() throws IOException {
        sendReport();
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        // The item is picked by its location text rather than by its row position.
        ReportJobsTest.tapItem(report.findViewById(R.id.listRV), "Hala produkcyjna, wejście");
        shadowOf(next(ItemInfoActivity.class)).clickMenuItem(R.id.history_item_action);
        final ItemStatusesActivity fromInfo = next(ItemStatusesActivity.class);
        assertEquals(101L, fromInfo.getIntent().getLongExtra("item_id", 0));
        assertTrue(statusPages(fromInfo).contains("Pułapka przesunięta"));

        // Scanning item 101's label opens its statuses; the fab, the 0 % button (which moves on by
        // itself) and two Next taps reach the remarks screen, whose menu holds the same history
        // action.
        ReportJobsTest.scan(this, report, StubServer.label(10001));
        next(ItemStatusesActivity.class).findViewById(R.id.fab).performClick();
        next(CustomItemTypeActivity.class).findViewById(R.id.percent_0_button).performClick();
        next(CustomItemTypeActivity.class).findViewById(R.id.nextButton).performClick();
        next(CustomItemTypeActivity.class).findViewById(R.id.nextButton).performClick();
        shadowOf(next(ItemRemarksActivity.class)).clickMenuItem(R.id.history_item_action);
        final ItemStatusesActivity fromRemarks = next(ItemStatusesActivity.class);
        assertEquals(101L, fromRemarks.getIntent().getLongExtra("item_id", 0));
        assertTrue(statusPages(fromRemarks).contains("Pułapka przesunięta"));
    }
}
