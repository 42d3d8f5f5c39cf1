/*
 * Base screen for editing one report: the injected "report_id" extra selects the report, which is
 * loaded in onCreate and loaded again in onResume. Subclasses copy their widgets into the report
 * in fillValues, and saveValues then stores it with updateReport. Pressing back always saves
 * before leaving, and startInventoryActivity passes the report's local id to the next screen under
 * the same key.
 */
package pl.renteria.cerber.android.report.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.ui.CerberActivity;

import roboguice.inject.InjectExtra;

public abstract class AReportActivity extends CerberActivity {

    @InjectExtra("report_id")
    protected Long reportId;
    protected Report report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = getReport(reportId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading again replaces the copy from onCreate, so the field holds the stored state when
        // the user comes back from a later screen.
        report = getReport(reportId);
    }

    protected void startInventoryActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("report_id", report.getLocalId());
        startActivity(intent);
    }

    protected final void saveValues() {
        fillValues();
        updateReport(report);
    }

    protected abstract void fillValues();

    /**
     * Returns true when at least one field is blank, so callers return early on true. The loop
     * does not stop at the first blank field, so every blank field gets the error mark.
     */
    protected boolean check(EditText... fields) {
        boolean anyBlank = false;
        for (EditText field : fields) {
            if (StringUtils.isBlank(field.getText())) {
                field.setError(getString(R.string.not_completed_msg));
                anyBlank = true;
            }
        }
        return anyBlank;
    }

    @SneakyThrows
    protected Company getCompany() {
        return getDatabaseHelper().getCompanyByUserLogin(report.getUserLogin());
    }

    /**
     * Final so no subclass can leave by back press without saving; this save skips any check()
     * validation.
     */
    @Override
    public final void onBackPressed() {
        saveValues();
        super.onBackPressed();
    }
}
