/*
 * Base for report screens that copy form values into the report: subclasses fill it in fillReport,
 * saveValues then stores it with updateReport, and back press always saves first.
 */
package pl.renteria.cerber.android.report.ui;

import android.os.Bundle;

import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.ui.CerberListActivity;

public abstract class ReportItemListActivity extends CerberListActivity {

	protected Report report;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		report = getReport(getIntent().getLongExtra(
				"report_id",
				-1L));
	}

	protected abstract void fillReport();
	
	protected final void saveValues() {
		fillReport();
		updateReport(report);
	}
	
	@Override
	public final void onBackPressed() {
		saveValues();
		super.onBackPressed();
	}

}
