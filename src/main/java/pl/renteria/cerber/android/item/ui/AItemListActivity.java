/*
 * Base list screen for one item in a report, driven by the report_id and item_id extras. onCreate
 * loads the report and then that item's status, creating and saving a status from the item when
 * none exists yet; if the report or the item is missing, it logs the ids and shows an alert that
 * closes the screen. Subclasses read the results through getReport and getItemStatus, which are
 * empty when loading failed, and updateReport saves the status before the report.
 */
package pl.renteria.cerber.android.item.ui;

import android.os.Bundle;

import com.google.common.base.Optional;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.ui.CerberListActivity;

import roboguice.inject.InjectExtra;

import timber.log.Timber;

public abstract class AItemListActivity extends CerberListActivity {

    @InjectExtra("report_id")
    protected long mReportId;

    @InjectExtra(value = "item_id")
    long mItemId;

    protected Report mReport;
    protected ItemStatus mItemStatus;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReport = getReport(mReportId);
        if (mReport == null) {
            Firebase.setCustomKey("report_id", mReportId);
            final IllegalArgumentException e = new IllegalArgumentException("Missing report");
            Timber.e(e);
            // Until the alert calls finish, mReport and mItemStatus stay null, so both Optional
            // getters return empty.
            dialogManager.showAlert(getString(R.string.missing_report_alert), this::finish);
        } else {
            mItemStatus = getDatabaseHelper().getItemStatusByReportAndItem(mReportId, mItemId);
            if (mItemStatus == null) {
                final Item item = getDatabaseHelper().getItemDao().queryForId(mItemId);
                if (item != null) {
                    mItemStatus = ItemStatus.from(item);
                    mItemStatus.setReport(mReport);
                    getDatabaseHelper().getItemStatusDao().create(mItemStatus);
                    // The report is read again after the insert, so mReport is loaded with the new
                    // status already in the database.
                    mReport = getReport(mReportId);
                } else {
                    Firebase.setCustomKey("report_id", mReportId);
                    Firebase.setCustomKey("item_id", mItemId);
                    final IllegalArgumentException e = new IllegalArgumentException("Missing item status for report");
                    Timber.e(e);
                    dialogManager.showAlert(getString(R.string.missing_item_status, mItemId), this::finish);
                }
            }
        }
    }

    protected void startReportActivity() {
        startReportActivity(mReportId, mItemId);
    }

    protected Optional<Report> getReport() {
        return Optional.fromNullable(mReport);
    }

    protected Optional<ItemStatus> getItemStatus() {
        return Optional.fromNullable(mItemStatus);
    }

    @Override
    protected int updateReport(final Report report) {
        // transform is used only for its side effect and its result is ignored; with no status,
        // nothing is saved.
        getItemStatus().transform(itemStatus -> getDatabaseHelper().update(itemStatus));
        return super.updateReport(report);
    }

}
