/*
 * Shows a checkable list of nine pest categories for the current report and copies each check into
 * a matching boolean flag on the report, plus free text naming an "other" species. onCreate loads
 * the stored flags into the list, list clicks write them back, and onClickNext checks the input,
 * saves, and picks the next screen: disinfestation details if any flag is set, otherwise
 * deratization for intervention reports or the signature screen.
 */
package pl.renteria.cerber.android.item.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.inject.Inject;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.databinding.ActivityDisinfestationReportBinding;
import pl.renteria.cerber.android.report.domain.InventoryType;
import pl.renteria.cerber.android.report.ui.ReportItemListActivity;
import pl.renteria.cerber.android.service.DialogManager;

public class DisinfestationReportActivity extends ReportItemListActivity {

	// @formatter:off

	@Inject
	DialogManager dialogManager;

	/**
	 * Holds the "other" species name; onClickNext and fillReport both read it, so it must be
	 * assigned in onCreate before either can run.
	 */
	private EditText otherET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityDisinfestationReportBinding binding = ActivityDisinfestationReportBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		otherET = binding.otherET;
		// The order of these labels fixes list positions 0 to 8, which onListItemClick and
		// setChecked both map to report flags; reordering them without changing both mappings
		// would store checks on the wrong flag.
		String[] values = new String[] { getString(R.string.KP_number_string),
				getString(R.string.KW_number_string), getString(R.string.KA_number_string),
				getString(R.string.KAU_number_string), getString(R.string.MD_number_string),
				getString(R.string.MF_number_string), getString(R.string.fly_amount_string),
				getString(R.string.moths_amount_string), getString(R.string.other_number_string) };

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.event_row_view, values);
		setListAdapter(adapter);

		// Runs after setListAdapter, so the list already has its nine rows when the stored flags
		// are applied.
		setChecked();

		// The field is filled only from a non-null stored name, so a report without one starts
		// with it blank.
		if (report.getOtherSpeciesName() != null) otherET.setText(report.getOtherSpeciesName());
	}

	@Override
	@Deprecated(forRemoval = true)
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The row view is cast to CheckedTextView, so event_row_view must use that view type; its
		// current check state goes to the flag for that position, and a position outside 0 to 8
		// matches no case and is ignored.
		CheckedTextView checkedTextView = (CheckedTextView) v;
		switch (position) {
			case 0 -> report.setKp(checkedTextView.isChecked());
			case 1 -> report.setKw(checkedTextView.isChecked());
			case 2 -> report.setKa(checkedTextView.isChecked());
			case 3 -> report.setKau(checkedTextView.isChecked());
			case 4 -> report.setMd(checkedTextView.isChecked());
			case 5 -> report.setMf(checkedTextView.isChecked());
			case 6 -> report.setMr(checkedTextView.isChecked());
			case 7 -> report.setMk(checkedTextView.isChecked());
			case 8 -> report.setOther(checkedTextView.isChecked());
		}
	}

	/**
	 * Pushes the report's nine flags into the list in the same position order as the labels.
	 */
	private void setChecked() {
		ListView list = getListView();
		list.setItemChecked(0, report.isKp());
		list.setItemChecked(1, report.isKw());
		list.setItemChecked(2, report.isKa());
		list.setItemChecked(3, report.isKau());
		list.setItemChecked(4, report.isMd());
		list.setItemChecked(5, report.isMf());
		list.setItemChecked(6, report.isMr());
		list.setItemChecked(7, report.isMk());
		list.setItemChecked(8, report.isOther());
	}

	public void onClickNext(View view) {

		// A checked "other" box needs a species name; if the field is empty, an alert is shown and
		// nothing is saved or opened.
		if (report.isOther() && otherET.getText().toString().isEmpty()) {
			dialogManager.showAlert(R.string.not_completed_msg);
		} else {
			saveValues();
			// The flags are read after saveValues, and any single one, including "other", is
			// enough to go to the details screen.
			boolean isDisinfestation = report.isKa() || report.isKau() || report.isKp()
					|| report.isKw() || report.isMr() || report.isMd() || report.isMf()
					|| report.isMk() || report.isOther();
			if (isDisinfestation) intentManager.startDisinfestationReportDetailsActivity(report.getLocalId());
			else {
				// With no flag set, only intervention-type reports go on to deratization; every
				// other type goes straight to the signature.
				if (report.getType() == InventoryType.INTERVENTION) {
					intentManager.startDeratizationReportActivity(report.getLocalId());
				}
				else intentManager.startReportSignatureActivity(report.getLocalId());
			}
		}
	}

	/**
	 * An empty field stores an empty string, not null.
	 */
	@Override
	protected void fillReport() {
		report.setOtherSpeciesName(otherET.getText().toString());
	}
}
