/*
 * Base screen for editing one item within a report: after the report screen's own setup it loads
 * the item's status by the report's local id and the item_id extra, and it saves that status
 * whenever the report is updated.
 */
package pl.renteria.cerber.android.item.ui;

import android.content.Intent;
import android.os.Bundle;

import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.report.ui.AReportActivity;

import roboguice.inject.InjectExtra;

public abstract class AItemActivity extends AReportActivity {

    @InjectExtra(value = "item_id")
    long itemId;

    protected ItemStatus itemStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads report, which must be set by then; the status
        // found may be null, which updateReport allows for.
        itemStatus = getDatabaseHelper().getItemStatusByReportLocalIdAndItemId(report.getLocalId(), itemId);
    }

    protected void startItemRemarksActivity() {
        final Intent intent = new Intent(AItemActivity.this, ItemRemarksActivity.class);
        intent.putExtra("report_id", report.getLocalId());
        intent.putExtra("item_id", itemId);
        startActivity(intent);
    }

    @Override
    protected void updateReport(Report report) {
         if (itemStatus !=null){
            getDatabaseHelper().update(itemStatus);
         }
        super.updateReport(report);
    }

}
