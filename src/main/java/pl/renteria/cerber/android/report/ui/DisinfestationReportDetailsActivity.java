/*
 * Edits the disinfestation details: the place, the insecticide and the amount. The insecticide
 * field suggests the company's insecticide names, or a built-in resource list when the company has
 * none. Next requires all three fields to be non-blank, saves, and opens
 * DeratizationReportActivity for INTERVENTION reports or the signature screen for any other type.
 */
package pl.renteria.cerber.android.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.databinding.ActivityDisinfestationReportDetailsBinding;
import pl.renteria.cerber.android.report.domain.InventoryType;

public class DisinfestationReportDetailsActivity extends AReportActivity {

    private ActivityDisinfestationReportDetailsBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDisinfestationReportDetailsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        List<Company.Poison> insecticides = getCompany().getInsecticides();
        String[] insecticidesArray;
        // An empty company list falls back to the built-in disinfestation_products array.
        if (insecticides.isEmpty()) {
            insecticidesArray = getResources().getStringArray(R.array.disinfestation_products);
        } else {
            insecticidesArray = new String[insecticides.size()];
            for (int i = 0; i < insecticides.size(); i++) {
                insecticidesArray[i] = insecticides.get(i).getName();
            }
        }
        ArrayAdapter<String> adapterPoison = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, insecticidesArray);
        mBinding.actvPoison.setAdapter(adapterPoison);
        // A threshold of 1 shows suggestions after the first typed character.
        mBinding.actvPoison.setThreshold(1);
        adapterPoison.notifyDataSetChanged();
        // Null report fields leave their inputs empty.
        if (report.getWhichRooms() != null)
            mBinding.etPlace.setText(report.getWhichRooms());

        if (report.getPoisonName() != null) {
            mBinding.actvPoison.setText(report.getPoisonName());
        }
        if (report.getPoisonAmount() != null) {
            mBinding.etAmount.setText(report.getPoisonAmount());
        }
    }

    public void onClickNext(View view) {
        // check returns true when any field is blank and marks each blank one, so nothing is
        // saved.
        if (check(mBinding.etPlace, mBinding.actvPoison, mBinding.etAmount)) {
            return;
        }
        saveValues();
        // Putting the constant first means a null type compares unequal and goes to
        // ReportSignatureActivity.
        startInventoryActivity(InventoryType.INTERVENTION == report.getType() ?
                DeratizationReportActivity.class : ReportSignatureActivity.class);
    }

    /**
     * Also runs on back press through saveValues, where no check() is made.
     */
    @Override
    protected void fillValues() {
        report.setWhichRooms(mBinding.etPlace.getText().toString());
        report.setPoisonName(mBinding.actvPoison.getText().toString());
        report.setPoisonAmount(mBinding.etAmount.getText().toString());
    }
}
