/*
 * Follows the same flow as AReportActivity, but reads "report_id" from the intent by hand and
 * keeps only the id, never a Report field. Each getReport() call loads the report from the id.
 * saveValues hands one loaded instance to fillValues and then to updateReport. A missing bundle or
 * key logs an IllegalArgumentException and finishes the screen.
 */
package pl.renteria.cerber.android.report.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.ui.CerberActivity2;

import timber.log.Timber;

public abstract class AReportActivity2 extends CerberActivity2 {

    /**
     * Stays -1 when the extra is missing; in that case onCreate has already called finish().
     */
    private long mReportId = -1;

    protected long getReportId() {
        return mReportId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle and a bundle without the key take the same error path.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("report_id")) {
                this.mReportId = extras.getLong("report_id");
                Firebase.setCustomKey("report_id", mReportId);
            } else {
                Timber.e(new IllegalArgumentException("Missing report_id"));
                finish();
            }
        } else {
            Timber.e(new IllegalArgumentException("Missing report_id"));
            finish();
        }
    }

    protected void startInventoryActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("report_id", mReportId);
        startActivity(intent);
    }

    /**
     * One instance is loaded, filled and saved, so the edits made in fillValues are the ones
     * updateReport writes.
     */
    protected final void saveValues() {
        Report report = getReport();
        fillValues(report);
        updateReport(report);
    }

    protected abstract void fillValues(Report report);

    protected Report getReport() {
        return getReport(mReportId);
    }

    @SneakyThrows
    protected Company getCompany() {
        return getDatabaseHelper().getCompanyByUserLogin(getReport().getUserLogin());
    }

    @Override
    public final void onBackPressed() {
        saveValues();
        super.onBackPressed();
    }
}
