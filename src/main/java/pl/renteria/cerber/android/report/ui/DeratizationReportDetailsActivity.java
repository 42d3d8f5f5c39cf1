/*
 * Edits the deratization details: the rooms treated, the poison name and the amount, each filled
 * from the report's RC fields when they are set. Next requires all three fields to be non-blank,
 * then saves and opens ReportSignatureActivity.
 */
package pl.renteria.cerber.android.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import pl.renteria.cerber.android.databinding.ActivityDeratizationReportDetailsBinding;

public class DeratizationReportDetailsActivity extends AReportActivity {

    AutoCompleteTextView poisonET;
    EditText placeET;
    EditText amountET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDeratizationReportDetailsBinding binding = ActivityDeratizationReportDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        poisonET = binding.poisonET;
        placeET = binding.placeET;
        amountET = binding.amountET;

        // Each null guard leaves the field empty instead of calling setText with null.
        if (report.getWhichRoomsRC() != null) {
            placeET.setText(report.getWhichRoomsRC());
        }
        if (report.getPoisonNameRC() != null) {
            poisonET.setText(report.getPoisonNameRC());
        }
        if (report.getPoisonAmountRC() != null) {
            amountET.setText(report.getPoisonAmountRC());
        }
    }

    public void onClickNext(View view) {
        // check marks each blank field and returns true, in which case nothing is saved and the
        // screen stays open.
        if (check(placeET, poisonET, amountET)) return;

        saveValues();
        startInventoryActivity(ReportSignatureActivity.class);
    }

    /**
     * Back press also calls this through saveValues without check(), so blank values can be stored
     * that way.
     */
    @Override
    protected void fillValues() {
        report.setWhichRoomsRC(placeET.getText().toString());
        report.setPoisonNameRC(poisonET.getText().toString());
        report.setPoisonAmountRC(amountET.getText().toString());
    }

}
