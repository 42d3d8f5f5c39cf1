/*
 * Shows a three-row checked list (rats, mice, other) for the pests handled. Each row tap writes
 * its check state straight into the report, while the other-species name is copied only in
 * fillReport. On Next, a name is required when "other" is checked. The report is then saved, and
 * the details screen opens if any pest was chosen; otherwise the signature screen opens.
 */
package pl.renteria.cerber.android.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.inject.Inject;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.databinding.ActivityDeratizationReportBinding;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.service.IntentManager;

public class DeratizationReportActivity extends ReportItemListActivity {

    private EditText otherET;
    @Inject
    IntentManager intentManager;
    @Inject
    DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDeratizationReportBinding binding = ActivityDeratizationReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        otherET = binding.otherET;

        // The order of these strings must match positions 0 to 2 in onListItemClick and
        // setChecked.
        String[] values = {
                getString(R.string.rat_number_string),
                getString(R.string.mice_number_string),
                getString(R.string.other_number_string)
        };
        setListAdapter(new ArrayAdapter<>(this, R.layout.event_row_view, values));

        setChecked();

        // A null name leaves the field empty.
        if (report.getOtherSpeciesNameRC() != null) {
            otherET.setText(report.getOtherSpeciesNameRC());
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The cast relies on each row of event_row_view being a CheckedTextView.
        CheckedTextView checkListItem = (CheckedTextView) v;

        // Positions outside 0 to 2 change nothing.
        switch (position) {
            case 0: // Szczury
                report.setRat(checkListItem.isChecked());
                break;
            case 1: // Myszy
                report.setMouse(checkListItem.isChecked());
                break;
            case 2: // Inne
                report.setOtherRC(checkListItem.isChecked());
                break;
        }
    }

    /**
     * Restores the check marks from the report's three flags, in the same row order as the
     * adapter.
     */
    private void setChecked() {
        ListView listView = getListView();
        listView.setItemChecked(0, report.isRat());
        listView.setItemChecked(1, report.isMouse());
        listView.setItemChecked(2, report.isOtherRC());
    }

    public void onClickNext(View view) {
        // Tests the report flag, which row taps have already set. isEmpty lets a name made only of
        // spaces pass.
        if (report.isOtherRC() && otherET.getText().toString().isEmpty()) {
            dialogManager.showAlert(R.string.not_completed_msg);
            return;
        }
        saveValues();
        // Example: rat false, mouse false, other true gives true, so the details screen opens; all
        // three false skips straight to the signature.
        boolean visitDetails = (report.isRat() || report.isMouse() || report.isOtherRC());
        if (visitDetails) {
            intentManager.startDeratizationReportDetailsActivity(report.getLocalId());
        } else {
            intentManager.startReportSignatureActivity(report.getLocalId());
        }
    }

    /**
     * Only the free-text name is copied here, because the three flags are already written into the
     * report by onListItemClick.
     */
    @Override
    protected void fillReport() {
        report.setOtherSpeciesNameRC(otherET.getText().toString());
    }
}
