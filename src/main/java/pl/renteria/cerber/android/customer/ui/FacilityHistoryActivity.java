/*
 * Shows the stored inventory history of one facility: its name and address, who last scanned it,
 * when, and any remarks. The confirm button goes on to the item history list when the screen was
 * opened with before_inventory, and goes back otherwise.
 */
package pl.renteria.cerber.android.customer.ui;

import android.os.Bundle;
import android.view.View;

import java.text.DateFormat;
import java.util.Date;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityHistory;
import pl.renteria.cerber.android.databinding.FacilityHistoryActivityBinding;
import pl.renteria.cerber.android.ui.CerberActivity;

import roboguice.inject.InjectExtra;

public class FacilityHistoryActivity extends CerberActivity {

    @InjectExtra("facility_id")
    long facilityId;
    @InjectExtra("login")
    String login;

    /**
     * Optional, so it stays false when the caller does not pass it.
     */
    @InjectExtra(optional = true, value = "before_inventory")
    boolean beforeInventory;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final FacilityHistoryActivityBinding binding = FacilityHistoryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        final Facility facility = getDatabaseHelper().getFacilityDao().queryForId(facilityId);
        // Looked up with the same facility id as the facility itself, because history rows share
        // that key.
        final FacilityHistory history = getDatabaseHelper().getFacilityHistoryDao().queryForId(facilityId);

        binding.tvFacilityNameStartInventory.setText(facility.typeAndNumber());
        binding.tvFacilityAddressStartInventory.setText(StringUtils.nullSafeString(facility.getAddress()));
        binding.doneByTV.setText(getString(R.string.done_by, history.getScanningPerson()));
        // The stored date is treated as epoch milliseconds and formatted in the device's default
        // date-time style.
        final Date date = new Date(history.getLastInventoryDate());
        final DateFormat dateFormat = DateFormat.getDateTimeInstance();
        final String dateStr = dateFormat.format(date);
        binding.scanDateTV.setText(getString(R.string.inventory_date, dateStr));
        // With null remarks the field keeps its layout default.
        if (history.getRemarks() != null) {
            binding.remarksET.setText(history.getRemarks());
        }

    }

    public void onClickConfirm(final View view) {
        if (beforeInventory) {
            // The true flag is passed on to the item history list.
            intentManager.startItemHistoryListActivity(facilityId, login, true);
        } else {
            this.onBackPressed();
        }
    }
}
