/*
 * Lists the non-new items of one facility, opens the status history of a tapped item, and goes
 * back to the facility screen on Next.
 */
package pl.renteria.cerber.android.item.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import pl.renteria.cerber.android.databinding.ItemHistoryListActivityBinding;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.ui.CerberListActivity;

import roboguice.inject.InjectExtra;

public class ItemHistoryListActivity extends CerberListActivity {

	/**
	 * Both extras are required; facilityId drives the item query, and both are passed back to the
	 * facility screen.
	 */
	@InjectExtra("facility_id")
	long facilityId;

	@InjectExtra("login")
	String login;

	/**
	 * Kept from onCreate so a tapped position can be mapped back to its item; the adapter is built
	 * on this same list, so positions line up.
	 */
	List<Item> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ItemHistoryListActivityBinding.inflate(getLayoutInflater()).getRoot());

		items = getDatabaseHelper().getItemsNotNew(facilityId);
		setListAdapter(new ItemHistoryListAdapter(this, items));
	}

	@Override
	@Deprecated(forRemoval = true)
	protected void onListItemClick(ListView l, View v, int position, long id) {
		intentManager.startItemStatusesActivity(items.get(position).getId());
	}

	public void onClickNext(View view) {
		intentManager.startFacilityActivity(facilityId, login);
	}
}
