/*
 * Lets the user pick one of five states for the current item status and add remarks, then saves
 * and returns to the report. List positions become states through DataProcessor.itemStateMap, both
 * when the stored state is shown and when a row is tapped; this code enables the confirm button
 * only once a state is matched or picked. The item status and report come from the base class as
 * optionals, and each step acts only when they are present.
 */
package pl.renteria.cerber.android.item.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityItemInfoBinding;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.service.DataProcessor;

public class ItemInfoActivity extends AItemSummaryActivity {

	private ActivityItemInfoBinding mBinding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView((mBinding = ActivityItemInfoBinding.inflate(getLayoutInflater())).getRoot());

		// Row order must match the positions in DataProcessor.itemStateMap, because both the click
		// handler and setChecked translate positions through it.
		String[] values = new String[] { getString(R.string.destroyed_string),
				getString(R.string.qr_code_destroyed_string), getString(R.string.missing_string),
				getString(R.string.unavailable_string), getString(R.string.withdrawn_string) };

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.event_row_view, values);
		setListAdapter(adapter);

		setChecked();

		if (getItemStatus().isPresent() && getItemStatus().get().getRemarks() != null) {
			mBinding.etRemarks.setText(getItemStatus().get().getRemarks());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// transform is used only for its side effect, and the true it returns is discarded; for
		// example, local number 12 with key "A" and type label "Trap" gives the title "12 (A) -
		// Trap".
		getItemStatus().transform(itemStatus -> {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				Item item = itemStatus.getItem();
				String itemInfo = item.getLocalNumber().toString();
				if (StringUtils.isNotBlank(item.getKey()))
					itemInfo += " (" + item.getKey() + ")";
				actionBar.setTitle(itemInfo + " - " + item.getCustomItemType().getLabel());
			}
			return true;
		});
	}

	@Override
	@Deprecated(forRemoval = true)
	protected void onListItemClick(ListView l, View v, int position, long id) {
		getItemStatus().transform(itemStatus -> {
			// The tapped state is written to the status at once; remarks and the report are stored
			// only when saveValues runs.
			itemStatus.setState(DataProcessor.itemStateMap().get(position));
			mBinding.btConfirm.setEnabled(true);
			return true;
		});
	}

	@Override
	protected void saveValues() {
		getItemStatus().transform(itemStatus -> {
			itemStatus.setRemarks(mBinding.etRemarks.getText().toString());
			return true;
		});
		// Runs even when no item status is present; updateReport is applied only if a report is
		// present.
		getReport().transform(this::updateReport);
	}

	public void onClickConfirm(View view) {
		saveValues();
		intentManager.startReportActivity(mReportId);
	}

	private void setChecked() {
		if (getItemStatus().isPresent()) {
			ItemStatus itemStatus = getItemStatus().get();
			ListView listView = getListView();
			// Checks every row whose mapped state equals the stored one; with no match, no row is
			// checked and the button is left as it was.
			for (int i = 0; i < listView.getCount(); i++) {
				if (DataProcessor.itemStateMap().get(i) == itemStatus.getState()) {
					listView.setItemChecked(i, true);
					mBinding.btConfirm.setEnabled(true);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void debugPretendItemScanned(ItemStatus itemStatus) {
		itemStatus.setScanTime(System.currentTimeMillis());
		saveValues();
		startItemStatusesActivity(itemStatus.getItem().getId(), mReportId);
	}
}
