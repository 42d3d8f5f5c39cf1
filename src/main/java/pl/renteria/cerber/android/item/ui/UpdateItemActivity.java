/*
 * Shows the item statuses of one report, fetched with the flag false, and on a tap asks for
 * confirmation before giving the chosen item the scanned QR code. The report id and QR code come
 * from intent extras. The list is built once in onCreate. Each tap builds a new dialog that is
 * kept in alert, and a confirmed choice saves the item and opens the report screen.
 */
package pl.renteria.cerber.android.item.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.databinding.UpdateItemActivityBinding;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.ui.ItemListAdapter;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.ui.CerberActivity2;

import roboguice.inject.InjectExtra;

public class UpdateItemActivity extends CerberActivity2 {
    @InjectExtra("report_id") Long reportId = null;
    @InjectExtra("qr_code") Integer qrCode = null;

    private AlertDialog alert;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateItemActivityBinding vb = UpdateItemActivityBinding.inflate(getLayoutInflater());
        setContentView(vb.getRoot());

        // prepare the items list
        vb.listRV.setAdapter(new ItemListAdapter(getDatabaseHelper().getItemStatusesByReportId(reportId, false), this::onListItemClick));
    }

    protected void onListItemClick(ItemListAdapter.ViewHolder vh) {
        // Reloads the status by the row's item id, so both the dialog text and the later update
        // use the stored record.
        ItemStatus is = getDatabaseHelper().getItemStatusDao().queryForId(vh.getItemId());
        String itemName = is.getItem().getCustomItemType().getLabel();
        int localNumber = is.getItem().getLocalNumber();
        // If an earlier dialog was built, its message view is first rewritten with this item's
        // text. The field is then replaced by a newly built dialog.
        if (alert != null) {
            TextView msgTV = alert.findViewById(android.R.id.message);
            msgTV.setText(getString(R.string.update_string) + "\n" + itemName + " (" + localNumber + ")");
        }
        DialogManager.showDialog(
                this,
                alert = new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.update_string) + "\n" + itemName + " (" + localNumber + ")")
                        .setPositiveButton(R.string.yes_string, (dialog, which) -> {
                            updateItem(is);
                        })
                        .setNegativeButton(R.string.no_string, null)
                        .create()
        );
    }

    /**
     * Writes the injected QR code onto the item, saves only the item row, then returns to the
     * report identified by reportId.
     */
    private void updateItem(final ItemStatus is) {
        is.getItem().setQrcode(qrCode);
        getDatabaseHelper().getItemDao().update(is.getItem());
        startReportActivity(reportId);
    }
}
