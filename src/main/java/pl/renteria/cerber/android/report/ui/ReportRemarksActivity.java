package pl.renteria.cerber.android.report.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.databinding.ActivityReportRemarksBinding;
import pl.renteria.cerber.android.report.domain.InventoryStatus;

/**
 * The last report screen: the final remarks, which are optional. Finishing closes the report, so
 * the facility screen offers to send it.
 */
public class ReportRemarksActivity extends AReportActivity {

    private ActivityReportRemarksBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityReportRemarksBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        if (report.getFinalRemarks() != null) {
            mBinding.finalRemarksET.setText(report.getFinalRemarks());
        }
    }

    public void onClickNext(final View view) {
        report.setEndTime(System.currentTimeMillis());
        report.setStatus(InventoryStatus.FINISHED);
        saveValues();
        // As on back from the report screen, CLEAR_TOP closes the report screens above the
        // facility.
        startActivity(new Intent(this, FacilityActivity.class)
                .putExtra("facility_id", report.getFacility().getId())
                .putExtra("login", report.getUserLogin())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    protected void fillValues() {
        report.setFinalRemarks(mBinding.finalRemarksET.getText().toString());
    }
}
