/*
 * Edits the bird section of a report: a checkbox for bird presence, a placement field and a
 * remarks field, all filled from the report. The placement field is shown only while the box is
 * checked. On Next, placement is required when birds are present; the values are then saved and
 * ReportPoisonTypeActivity opens.
 */
package pl.renteria.cerber.android.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityBirdReportBinding;

public class BirdReportActivity extends AReportActivity {
    private CheckBox birdsPresentCB;
    private EditText birdsPlaceET;
    private EditText birdsRemarksET;

    /**
     * Mirrors the checkbox state; onClickCheckBox updates it and onClickNext reads it for
     * validation.
     */
    private boolean birdsPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBirdReportBinding binding = ActivityBirdReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        birdsPresentCB = binding.birdsPresentCB;
        birdsPlaceET = binding.placeET;
        birdsRemarksET = binding.otherET;

        birdsPresent = report.isBirdsPresent();
        String birdsPlacement = "";
        // A stored placement is shown only when the report marks birds as present; otherwise the
        // field starts empty.
        if (birdsPresent && report.getBirdsPlacement() != null) {
            birdsPlacement = report.getBirdsPlacement();
        }
        String birdsRemarks = "";
        if (report.getBirdsRemarks() != null) {
            birdsRemarks = report.getBirdsRemarks();
        }

        birdsPresentCB.setChecked(birdsPresent);
        birdsPlaceET.setText(birdsPlacement);
        birdsRemarksET.setText(birdsRemarks);

        setVisibilityBirds(birdsPresent);
    }

    /**
     * INVISIBLE keeps the field's space in the layout. Hiding also clears the text, so unchecking
     * throws away typed placement, and fillValues then stores an empty string.
     */
    private void setVisibilityBirds(boolean birdsPres) {
        if (birdsPres) {
            birdsPlaceET.setVisibility(View.VISIBLE);
        } else {
            birdsPlaceET.setVisibility(View.INVISIBLE);
            birdsPlaceET.setText("");
        }
    }

    public void onClickCheckBox(View view) {
        birdsPresent = birdsPresentCB.isChecked();
        setVisibilityBirds(birdsPresent);
    }

    public void onClickNext(View view) {
        // Example: box checked and placement "  " gives an error on the field and a toast, and
        // nothing is saved. With the box unchecked, an empty placement passes.
        if (birdsPresent && StringUtils.isBlank(birdsPlaceET.getText())) {
            birdsPlaceET.setError(getString(R.string.not_completed_msg));
            Toast.makeText(this, R.string.not_completed_msg, Toast.LENGTH_SHORT).show();
            return;
        }

        saveValues();
        startInventoryActivity(ReportPoisonTypeActivity.class);
    }

    @Override
    protected void fillValues() {
        // Reads the checkbox directly; it matches birdsPresent because onClickCheckBox syncs the
        // two on each click.
        report.setBirdsPresent(birdsPresentCB.isChecked());
        report.setBirdsPlacement(birdsPlaceET.getText().toString());
        report.setBirdsRemarks(birdsRemarksET.getText().toString());
    }
}
