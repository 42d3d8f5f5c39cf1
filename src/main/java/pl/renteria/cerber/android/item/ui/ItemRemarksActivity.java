/*
 * Builds a checklist, a location line and a remarks field from the item status that the base class
 * supplies, and writes edits back to that status. A checklist tap is stored at once. The remarks
 * text is stored only by saveValues, which runs on confirm or on back and then updates the report.
 */
package pl.renteria.cerber.android.item.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityItemRemarksBinding;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemState;
import pl.renteria.cerber.android.item.domain.ItemStatus;

/**
 * The last step of recording an item: the first group of its type's last page as a checklist, the
 * item's location and the remarks. Confirm marks the item checked and returns to the report.
 */
public class ItemRemarksActivity extends AItemSummaryActivity {

	private ActivityItemRemarksBinding mBinding;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set first, since the binding views and the list used below exist
		// only after inflation.
		setContentView((mBinding = ActivityItemRemarksBinding.inflate(getLayoutInflater())).getRoot());
		mBinding.btConfirm.setOnClickListener(this::onClickConfirm);
		// Multiple choice lets each row keep its own tick, which onListItemClick reads back
		// through isItemChecked.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		// Without a status the base class has already shown the alert that closes this screen.
		if (!getItemStatus().isPresent()) {
			return;
		}
		final ItemStatus itemStatus = getItemStatus().get();
		final Item item = itemStatus.getItem();

		// Row positions are the positions that setItemStatusRemarkChecked expects.
		final CustomItemType.Group group = item.getCustomItemType().getLastPage().getGroup(0);
		final List<String> labels = new ArrayList<>();
		for (final CustomItemType.Attribute attribute : group.getAttributes()) {
			labels.add(attribute.getLabel());
		}
		mBinding.listLabel.setText(group.getLabel());
		setListAdapter(new ArrayAdapter<>(this, R.layout.event_row_view, labels));
		// Restores the stored ticks by row position, e.g. a status with remark 1 checked shows the
		// second row ticked.
		for (int i = 0; i < labels.size(); i++) {
			getListView().setItemChecked(i, itemStatus.isItemStatusRemarkChecked(i));
		}

		// A blank location, whether null, empty or only spaces, hides the line entirely rather
		// than showing empty text.
		if (StringUtils.isBlank(item.getLocation())) {
			mBinding.itemLocationTV.setVisibility(View.GONE);
		} else {
			mBinding.itemLocationTV.setText(item.getLocation());
		}
		// With null remarks the field keeps its layout default instead of showing "null".
		if (itemStatus.getRemarks() != null) {
			mBinding.remarksET.setText(itemStatus.getRemarks());
		}

		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			// Local number 12, key "A" and type label "Trap" give the title "12 (A) - Trap"; with
			// a blank key it is "12 - Trap".
			String itemInfo = item.getLocalNumber().toString();
			if (StringUtils.isNotBlank(item.getKey()))
				itemInfo += " (" + item.getKey() + ")";
			actionBar.setTitle(itemInfo + " - " + item.getCustomItemType().getLabel());
		}
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
		// transform is used only for its side effect, and with no status present the tap changes
		// nothing.
		getItemStatus().transform(itemStatus -> {
			itemStatus.setItemStatusRemarkChecked(position, l.isItemChecked(position));
			return true;
		});
	}

	@Override
	protected void saveValues() {
		getItemStatus().transform(itemStatus -> {
			itemStatus.setRemarks(mBinding.remarksET.getText().toString());
			return true;
		});
		// Runs after the remarks are set, so the updated report includes the new text.
		getReport().transform(this::updateReport);
	}

	public void onClickConfirm(final View view) {
		// The CHECKED state is set before saving and before opening the report screen; back, in
		// contrast, saves without marking the item checked.
		getItemStatus().transform(itemStatus -> {
			itemStatus.setState(ItemState.CHECKED);
			return true;
		});
		saveValues();
		startReportActivity();
	}

	@Override
	public void onBackPressed() {
		// Saving before leaving keeps typed remarks even when the user never confirms.
		saveValues();
		super.onBackPressed();
	}
}
