/*
 * Checks, inside a running monitoring report of facility 11, the screen of an item's earlier
 * statuses and the chain of attribute pages that records a new status, then reads back what the
 * app saved to its database. Each recording test starts monitoring, scans an item's label through
 * openPages, and walks the CustomItemTypeActivity pages with one next call per page: some pages
 * move on by themselves when a choice is made, the others need Next. Each chain ends on
 * ItemRemarksActivity, after which saved looks up the item's ItemStatus. The helpers find
 * attribute widgets by their position in attributesContainer and type numbers through the picker's
 * dialog.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.renteria.cerber.android.item.domain.ItemState;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.ui.CustomItemTypeActivity;
import pl.renteria.cerber.android.item.ui.ItemRemarksActivity;
import pl.renteria.cerber.android.item.ui.ItemStatusesActivity;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import stubs.server.StubServer;

/**
 * An item's earlier statuses and recording an item's status page by page, from a scan
 * in a running monitoring report of facility 11 (101 feeder, 103 trap, 104 lamp), and the rules of
 * the attribute widgets those pages rest on.
 */
public class ItemStatusJobsTest extends JobTest {

    /** A report sent before gives the scanned item one page of history; Next goes on to its pages. */
    @Test
    public void scanOfAnItemShowsItsEarlierStatuses() throws IOException {
        // Two days before now, so the history page's relative time reads "2 days ago".
        final long end = System.currentTimeMillis() - 2 * 24 * 3_600_000L;
        // The %d slots are filled by formatted with the start, end and scan times; \\" in the text
        // block becomes \" in the JSON, so the poison amount entry is a string holding its own
        // JSON with name, amount and unit, which the page shows as "Wyłożona trutka" and "20 g".
        postReport("""
                {"uuid": "earlier", "facility": {"id": 11}, "startTime": %d, "endTime": %d,
                 "status": "FINISHED", "type": "MONITORING", "itemStatusList": [
                  {"item": {"id": 101, "qrcode": 10001}, "scanTime": %d, "state": "CHECKED", "newAdded": false,
                   "remarks": "Ślady gryzoni", "boolAttrs": {"POISON_REPLACED": true, "CONTAMINATED": true},
                   "intAttrs": {"EATEN": 50, "POISON_REPLACED_AMOUNT": 20, "MOUSE": 2, "RAT": 0},
                   "strListAttrs": {"POISON_REPLACED_AMOUNT": ["{\\"name\\":\\"Granulat gryzoniobójczy\\",\\"amount\\":20,\\"unit\\":\\"GRAM\\"}"]}}]}
                """.formatted(end - 3_600_000, end, end - 600_000));
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);

        ReportJobsTest.scan(this, report, StubServer.label(10001));
        final ItemStatusesActivity statuses = next(ItemStatusesActivity.class);
        final ViewPager2 pager = statuses.findViewById(R.id.view_pager);
        // Waits until the page has been filled with the earlier report's data.
        waitUntil(() -> texts(pager).contains("Jan Kowalski"));

        // The title is built as local number, key in brackets, a dash, then the type name.
        assertEquals("1 (K1) - Karmnik", statuses.getSupportActionBar().getTitle());
        assertEquals(1, pager.getAdapter().getItemCount());
        final List<String> page = texts(pager);
        System.out.println("History page: " + page);
        // Index 1 holds the report's start–end range, which depends on the current time, so it is
        // checked only for the dash and then dropped by without before the exact comparison.
        assertTrue(page.get(1), page.get(1).contains("–")); // the report's start – end
        assertEquals(List.of("Jan Kowalski", "2 days ago", "Checked", "Ślady gryzoni", "Zjedzona trutka", "50 %",
                "Wymiana trutki", "Wyłożona trutka", "20 g", "Mysz", "2", "Szczur", "Zabrudzony", "Wyczyszczony",
                "Uszkodzony"), without(page, 1));
        // Waits for loading to finish before Next is tapped.
        waitUntil(() -> statuses.findViewById(R.id.progress_indicator).getVisibility() != View.VISIBLE);
        statuses.findViewById(R.id.fab).performClick();
        // Next opens the first attribute page, page id 0.
        assertEquals(0, next(CustomItemTypeActivity.class).getIntent().getIntExtra("pageId", 0));
    }

    /**
     * The feeder's pages (percent quarter going on by itself; replaced + poison amount;
     * mice and rats, saved on back too), then the remarks; confirm checks the row, and a tap on it
     * opens the saved values. The next feeder starts with the poison used last.
     */
    @Test
    public void recordsAnItemPageByPageAndChecksIt() {
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        final CustomItemTypeActivity eaten = openPages(report, 10001);
        assertEquals("Pobranie trutki", eaten.<TextView>findViewById(R.id.group_label).getText().toString());
        // The percent page has no Next button; choosing a quarter is what moves on.
        assertEquals(View.GONE, eaten.findViewById(R.id.nextButton).getVisibility());
        eaten.findViewById(R.id.percent_75_button).performClick();

        final CustomItemTypeActivity poison = next(CustomItemTypeActivity.class);
        // On a first record of the item, the replaced box starts unchecked.
        assertFalse(checkBox(poison).isChecked());
        checkBox(poison).performClick();
        select(spinner(poison), "Granulat gryzoniobójczy");
        widget(poison, 1).findViewById(R.id.incButton).performClick();
        // Once the poison has been chosen, a single step up from its starting amount shows 40g.
        assertEquals("40g", value(widget(poison, 1)));
        poison.findViewById(R.id.nextButton).performClick();

        final CustomItemTypeActivity rodents = next(CustomItemTypeActivity.class);
        widget(rodents, 0).findViewById(R.id.incButton).performClick();
        // Back from the rodents page still saves the mouse count of 1.
        rodents.onBackPressed();
        // The poison page is still open under the rodents page, so its Next opens the rodents page
        // again with the saved count.
        poison.findViewById(R.id.nextButton).performClick();
        final CustomItemTypeActivity rodentsAgain = next(CustomItemTypeActivity.class);
        assertEquals(List.of("Mysz", "-", "1", "+", "Szczur", "-", "0", "+"),
                texts(rodentsAgain.findViewById(R.id.attributesContainer)));
        rodentsAgain.findViewById(R.id.nextButton).performClick();

        final ItemRemarksActivity remarks = next(ItemRemarksActivity.class);
        // The remarks screen lists the location, the "Uwagi" header, three tickable remarks, then
        // the remarks field and confirm.
        assertEquals(List.of("Hala produkcyjna, wejście", "Uwagi", "Zabrudzony", "Wyczyszczony", "Uszkodzony",
                "Remarks", "Confirm"), texts(remarks.findViewById(R.id.linearLayout)));
        // Ticking the first remark, "Zabrudzony", is what later makes saved.is("CONTAMINATED")
        // true.
        shadowOf(remarks.getListView()).performItemClick(0);
        remarks.<TextView>findViewById(R.id.remarksET).setText("Wymieniono trutkę");
        remarks.findViewById(R.id.bt_confirm).performClick();

        final ReportActivity list = next(ReportActivity.class);
        final ItemStatus saved = saved(101);
        assertEquals(ItemState.CHECKED, saved.getState());
        assertEquals("Wymieniono trutkę", saved.getRemarks());
        assertTrue(saved.is("CONTAMINATED"));
        final RecyclerView rows = list.findViewById(R.id.listRV);
        // The row shows the type name in lower case.
        assertEquals("karmnik", ReportJobsTest.rows(list).get(0));
        final ImageView check = rows.getChildAt(0).findViewById(R.id.checkIV);
        // The check drawable on the first row marks the item as checked.
        assertEquals(R.drawable.check, shadowOf(check.getDrawable()).getCreatedFromResId());

        // Tapping the checked row reopens its first page with the saved values.
        rows.getChildAt(0).performClick();
        final CustomItemTypeActivity reopened = next(CustomItemTypeActivity.class);
        assertTrue(reopened.<ToggleButton>findViewById(R.id.percent_75_button).isChecked());
        reopened.findViewById(R.id.percent_75_button).performClick(); // the chosen value again goes on too
        final CustomItemTypeActivity poisonAgain = next(CustomItemTypeActivity.class);
        assertTrue(checkBox(poisonAgain).isChecked());
        assertEquals("Granulat gryzoniobójczy", spinner(poisonAgain).getSelectedItem().toString());
        assertEquals("40g", value(widget(poisonAgain, 1)));

        // A second feeder, label 10002: the poison chosen last is preselected, but the amount
        // starts again at 20g instead of the 40g used last time.
        openPages(list, 10002).findViewById(R.id.percent_0_button).performClick();
        final CustomItemTypeActivity nextFeeder = next(CustomItemTypeActivity.class);
        assertEquals("Granulat gryzoniobójczy", spinner(nextFeeder).getSelectedItem().toString());
        assertEquals("20g", value(widget(nextFeeder, 1)));
    }

    /**
     * The lamp: percent tenths going on by itself; three percents sharing 100 (typed in or stepped by
     * 5, a value over what is left refused); ticked species kept in the list's order; counts per label.
     */
    @Test
    public void percentsShareHundredAndListsKeepWhatIsTicked() {
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        // On the lamp's tenths page, b3TB chooses 30, which is saved as GLUE_BOARD 30.
        openPages(report, 10004).findViewById(R.id.b3TB).performClick();

        final CustomItemTypeActivity shares = next(CustomItemTypeActivity.class);
        typeNumber(widget(shares, 0), "70");
        typeNumber(widget(shares, 1), "35");
        // 70 + 35 goes past 100, so 35 is refused with the improper-value alert.
        assertEquals(app.getString(R.string.improper_value), alertMessage(latestAlert()));
        latestAlert().dismiss();
        // Seven steps of 5 stop at 30, the 100 − 70 still left, and the + of Inne stays at 0
        // because nothing remains.
        for (int i = 0; i < 7; i++) {
            widget(shares, 1).findViewById(R.id.incButton).performClick();
        }
        widget(shares, 2).findViewById(R.id.incButton).performClick();
        assertEquals(List.of("Muchy", "-", "70%", "+", "Ćmy", "-", "30%", "+", "Inne", "-", "0%", "+"),
                texts(shares.findViewById(R.id.attributesContainer)));
        shares.findViewById(R.id.nextButton).performClick();

        final CustomItemTypeActivity species = next(CustomItemTypeActivity.class);
        final ViewGroup boxes = (ViewGroup) ((ViewGroup) widget(species, 0)).getChildAt(0);
        // Ticking ćmy and then osy saves [osy, ćmy], in the list's order and not in the order of
        // the taps.
        assertEquals(List.of("muchy", "osy", "owocówki", "ćmy"), texts(boxes));
        boxes.getChildAt(3).performClick();
        boxes.getChildAt(1).performClick();
        species.findViewById(R.id.nextButton).performClick();

        final CustomItemTypeActivity counts = next(CustomItemTypeActivity.class);
        final ViewGroup labels = (ViewGroup) ((ViewGroup) widget(counts, 0)).getChildAt(0);
        assertEquals(List.of("muchy", "-", "0", "+", "osy", "-", "0", "+", "komary", "-", "0", "+"), texts(labels));
        labels.getChildAt(0).findViewById(R.id.incButton).performClick();
        // The third label, komary, is typed in as 12 while muchy was stepped to 1.
        typeNumber(labels.getChildAt(2), "12");
        counts.findViewById(R.id.nextButton).performClick();
        next(ItemRemarksActivity.class);

        final ItemStatus saved = saved(104);
        assertEquals(List.of(30, 70, 30, 0), List.of(saved.get("GLUE_BOARD"), saved.get("FLIES"), saved.get("MOTHS"),
                saved.get("OTHER_INSECTS")));
        assertEquals(List.of("osy", "ćmy"), saved.getStrList("SPECIES"));
        // COUNTS holds the total 1 + 12 = 13, and the per-label map leaves out osy at 0.
        assertEquals(13, saved.get("COUNTS"));
        assertEquals(Map.of("muchy", 1, "komary", 12), saved.getMulti("COUNTS"));
    }

    /**
     * The trap: a count with its own day label; the bait switch starting at its default and going on
     * when another is chosen; the poison amount starting, stepping and bounded below by the poison's
     * own amount, any larger number typed in.
     */
    @Test
    public void trapPagesCountChooseAndPickPoisonAmounts() {
        final ReportActivity report = ReportJobsTest.startMonitoring(this, 11);
        final CustomItemTypeActivity caught = openPages(report, 10003);
        final View pickers = widget(caught, 0);
        // One step on the value picker gives a count of 1; three steps on the label picker reach
        // the "3 dni od kontroli" label, saved as CAUGHT_LABEL 3.
        pickers.findViewById(R.id.valuePicker).findViewById(R.id.incButton).performClick();
        for (int i = 0; i < 3; i++) {
            pickers.findViewById(R.id.labelPicker).findViewById(R.id.incButton).performClick();
        }
        assertEquals(List.of("-", "1", "+", "-", "3 dni od kontroli", "+"), texts(pickers));
        caught.findViewById(R.id.nextButton).performClick();

        final CustomItemTypeActivity bait = next(CustomItemTypeActivity.class);
        final ViewGroup radios = (ViewGroup) ((ViewGroup) widget(bait, 0)).getChildAt(0);
        assertEquals(List.of("Wosk", "Pasta", "Brak"), texts(radios));
        // The first bait starts checked by default, and with no Next button, choosing Pasta is
        // what moves on.
        assertTrue(((RadioButton) radios.getChildAt(0)).isChecked());
        assertEquals(View.GONE, bait.findViewById(R.id.nextButton).getVisibility());
        radios.getChildAt(1).performClick();

        final CustomItemTypeActivity poison = next(CustomItemTypeActivity.class);
        final Spinner spinner = spinner(poison);
        // The third entry is the one selected by default.
        assertEquals(List.of("Kostka woskowa", "Przynęta żelowa", "Wabiwax atraktant kostka Nr PZH/HB-0204"),
                List.of(spinner.getItemAtPosition(0).toString(), spinner.getItemAtPosition(1).toString(),
                        spinner.getSelectedItem().toString()));
        select(spinner, "Kostka woskowa");
        final View picker = widget(poison, 0).findViewById(R.id.picker_value);
        // A step down from the start stays at 20g, the lower bound given by Kostka woskowa's own
        // amount; one step up gives 40g.
        picker.findViewById(R.id.decButton).performClick();
        assertEquals("20g", value(picker));
        picker.findViewById(R.id.incButton).performClick();
        assertEquals("40g", value(picker));
        // 15 is below that 20g bound, so it is refused.
        typeNumber(picker, "15");
        assertEquals(app.getString(R.string.improper_value), alertMessage(latestAlert()));
        latestAlert().dismiss();
        // 55 is accepted although no number of steps reaches it, since a typed value only has to
        // be at least the bound.
        typeNumber(picker, "55");
        poison.findViewById(R.id.nextButton).performClick();
        next(ItemRemarksActivity.class);

        final ItemStatus saved = saved(103);
        assertEquals(List.of(1, 3, 55), List.of(saved.get("CAUGHT"), saved.get("CAUGHT_LABEL"), saved.get("POISON_REPLACED_AMOUNT")));
        assertEquals("Pasta", saved.getStr("BAIT"));
        // The string form of the amount attribute records which poison was used.
        assertTrue(saved.getStr("POISON_REPLACED_AMOUNT"), saved.getStr("POISON_REPLACED_AMOUNT").contains("Kostka woskowa"));
    }

    /** Scans the item's label on the running report; its history screen's Next opens its first page. */
    private CustomItemTypeActivity openPages(final ReportActivity report, final int qrcode) {
        ReportJobsTest.scan(this, report, StubServer.label(qrcode));
        // Next on the item's statuses screen opens its first attribute page.
        next(ItemStatusesActivity.class).findViewById(R.id.fab).performClick();
        return next(CustomItemTypeActivity.class);
    }

    /** The page's widget of the attribute at the position in its group. */
    private static View widget(final CustomItemTypeActivity page, final int position) {
        // The position counts the children of attributesContainer, one widget per attribute of the
        // page.
        return ((ViewGroup) page.findViewById(R.id.attributesContainer)).getChildAt(position);
    }

    private static Spinner spinner(final CustomItemTypeActivity page) {
        return page.findViewById(R.id.spinner_poison);
    }

    /** The check box of the page's first attribute, a yes/no one. */
    private static CheckBox checkBox(final CustomItemTypeActivity page) {
        // The check box is the first child of the page's first attribute widget.
        return (CheckBox) ((ViewGroup) widget(page, 0)).getChildAt(0);
    }

    /** The number shown by the (first) picker under the view. */
    private static String value(final View view) {
        return view.<TextView>findViewById(R.id.valueTV).getText().toString();
    }

    /** Picks the entry from the spinner's list, as a tap on it in the drop-down does. */
    private static void select(final Spinner spinner, final String entry) {
        // Entries are compared by their toString text and the first match wins; if none matches,
        // the test fails with an AssertionError that names the entry.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(entry)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + entry);
    }

    /** Taps the picker's number, types the text into the number dialog and taps OK. */
    private static void typeNumber(final View picker, final String text) {
        picker.findViewById(R.id.valueTV).performClick();
        // Tapping the number opens the number dialog as the latest alert dialog, and its custom
        // view is the EditText to type into.
        final ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        final EditText field = (EditText) dialog.getView();
        field.setText(text);
        // BUTTON_POSITIVE is the dialog's OK, which applies the typed value or raises the
        // improper-value alert.
        tap(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /** The item's status in the running report, as the app saved it. */
    private ItemStatus saved(final long itemId) {
        // Reads every stored ItemStatus and keeps the first one for the item; orElseThrow fails
        // the test if the app saved none.
        return new DatabaseHelper(app).getItemStatusDao().queryForAll().stream()
                .filter(status -> status.getItem().getId() == itemId).findFirst().orElseThrow();
    }

    private static List<String> without(final List<String> list, final int index) {
        // Works on a copy so the caller's list stays unchanged; remove(int) removes by index, not
        // by value.
        final List<String> copy = new ArrayList<>(list);
        copy.remove(index);
        return copy;
    }
}
