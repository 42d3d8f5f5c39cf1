/*
 * Adds an options menu to the item list screen: a newly added item gets item_info_menu and any
 * other item gets history_menu. Delete asks for confirmation, then removes the item and its status
 * and returns to the report screen; history saves the subclass's values before opening the item's
 * status history.
 */
package pl.renteria.cerber.android.item.ui;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.DialogManager;

public abstract class AItemSummaryActivity extends AItemListActivity {

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Without a status, newAdded falls back to false, so history_menu is used.
        final Boolean newAdded = getItemStatus().transform(is -> is.isNewAdded()).or(false);
        if (newAdded) {
            inflateMenu(R.menu.item_info_menu, menu);
        } else {
            inflateMenu(R.menu.history_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void inflateMenu(int menuId, Menu menu) {
        getMenuInflater().inflate(menuId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.history_item_action) {
            onClickHistory();
            return true;
        } else if (itemId == R.id.delete_item_action) {
            // The dialog is built only when both the report and the status are present; otherwise
            // nothing happens, but the selection is still consumed.
            getReport().transform(report ->
                    getItemStatus().transform(is ->
                            DialogManager.showDialog(this, new AlertDialog.Builder(AItemSummaryActivity.this)
                                    .setMessage(getString(R.string.delete_item_string) + "\n" + is.getItem().getCustomItemType().getLabel()
                                            + " (numer: " + is.getItem().getLocalNumber() + ")?")
                                    .setPositiveButton(R.string.yes_string,
                                            (dialog, which) -> removeItemStatus(report, is))
                                    .setNegativeButton(R.string.no_string, null)
                                    .create())));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void onClickHistory() {
        saveValues();
        intentManager.startItemStatusesActivity(mItemId);
    }

    protected abstract void saveValues();

    public void removeItemStatus(Report report, final ItemStatus is) {
        // The item is deleted before its status, and the status is also dropped from the report's
        // in-memory list.
        getDatabaseHelper().getItemDao().delete(is.getItem());
        getDatabaseHelper().getItemStatusDao().delete(is);
        report.getItemStatusList().remove(is);
        // Cleared before updateReport so that the parent's updateReport does not write the deleted
        // status again.
        mItemStatus = null;
        updateReport(report);
        startReportActivity();
    }
}
