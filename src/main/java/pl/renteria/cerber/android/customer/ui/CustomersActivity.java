/*
 * Lists the customers of the logged-in user's company from the local database and lets the user
 * search them, open a customer's facilities or add a new customer. onResume reloads the list every
 * time the screen comes back, turning each Customer into a string map that a SimpleAdapter shows,
 * and the search view filters that adapter. A tap maps the filtered row back to the full list to
 * find the customer id, and the result from AddCustomerActivity opens either the new facility or
 * the new customer's facility list.
 */
package pl.renteria.cerber.android.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleAdapter;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.ui.CerberListActivity;

import roboguice.inject.InjectExtra;

/**
 * Ekran wyboru klienta
 */
public class CustomersActivity extends CerberListActivity {
	/**
	 * Request code that onActivityResult matches to recognise the add-customer result.
	 */
	private final static int ADD_CUSTOMER_FLAG = 1;
	/**
	 * The map keys are the same strings as the customers table's column names, which lets the
	 * query order by them.
	 */
	public static final String KEY_CUSTOMER_NAME = "customer_name";
	private static final String KEY_CUSTOMER_TYPE = "customer_type";
	private static final String KEY_CUSTOMER_ID = "customer_id";
	private static final String KEY_CUSTOMER_ADDRESS = "customer_address";
	@InjectExtra(value = "login")
	String login;
	private SimpleAdapter adapter = null;
	private String idKey;
	private List<Map<String, String>> customers;

	/**
	 * The key order matches the row view ids used in onResume: name, type, address.
	 */
	public static String[] getClientsDisplayKeys() {
		return new String[]{KEY_CUSTOMER_NAME, KEY_CUSTOMER_TYPE, KEY_CUSTOMER_ADDRESS};
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list_activity);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloading on every resume makes a customer added in AddCustomerActivity appear when the
		// user returns.
		customers = getAllCustomersHashMap();

		final String[] from = getClientsDisplayKeys();
		idKey = getClientsIdKey();

		final int[] to = {R.id.clientNameTV, R.id.clientTypeTV, R.id.clientAddressTV};

		adapter = new SimpleAdapter(this, customers, R.layout.clients_row_view, from, to);

		setListAdapter(adapter);
	}

	@SneakyThrows
	private List<Map<String, String>> getAllCustomersHashMap() {
		// Sorted by name, then type, then address, and limited to customers whose company_id is
		// the company of the current login.
		final List<Customer> customers = getDatabaseHelper().getCustomerDao().queryBuilder()
			.orderBy(KEY_CUSTOMER_NAME, true)
			.orderBy(KEY_CUSTOMER_TYPE, true)
			.orderBy(KEY_CUSTOMER_ADDRESS, true)
			.where()
			.eq("company_id", getDatabaseHelper().getCompanyIdByUserLogin(login))
			.query();

		// Lists.transform returns a lazy view, so each access builds a new map; those maps still
		// compare equal by content, which onListItemClick relies on.
		return Lists.transform(customers, customer -> {
			Objects.requireNonNull(customer);
			final Map<String, String> customerHashMap = new HashMap<>();
			customerHashMap.put(KEY_CUSTOMER_ID, customer.getId().toString());
			customerHashMap.put(KEY_CUSTOMER_NAME, customer.getName());
			// Type and address may be null on a customer, so they go through
			// StringUtils.nullSafeString before display; the name column cannot be null.
			customerHashMap.put(KEY_CUSTOMER_TYPE, StringUtils.nullSafeString(customer.getType()));
			customerHashMap.put(KEY_CUSTOMER_ADDRESS, StringUtils.nullSafeString(customer.getAddress()));
			return customerHashMap;
		});
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Przygotowuje SearchView
		getMenuInflater().inflate(R.menu.search_menu, menu);

		final SearchView sv = (SearchView) menu.findItem(R.id.search_item_action).getActionView();
		sv.setQueryHint(getString(R.string.search_customer_string));

		sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(final String newText) {
				// The adapter exists only after onResume, so text typed before that is ignored.
				if (adapter != null) {
					adapter.getFilter().filter(newText);
				}
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(final String query) {
				return true;
			}
		});

		// Klienci mogą tylko podglądać dane
		final MenuItem addCustomerItem = menu.findItem(R.id.add_action);
		if (addCustomerItem != null) {
			// The add action is hidden when the login belongs to a customer technician, so such
			// users can only browse.
			addCustomerItem.setVisible(!getDatabaseHelper().isCustomerTechnician(login));
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Metoda wywoływana po naciśnięciu menu na poszczególne elementy
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.add_action) {
			startAddCustomerActivity();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void startAddCustomerActivity() {
		final Intent intent = new Intent(this, AddCustomerActivity.class);
		intent.putExtra(AddCustomerActivity.LOGIN_EXTRA, login);
		startActivityForResult(intent, ADD_CUSTOMER_FLAG);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == ADD_CUSTOMER_FLAG && resultCode == Activity.RESULT_OK) {
			// A returned facility id means the customer was created together with a facility, so
			// that facility opens directly; otherwise the new customer's facility list opens, and
			// a missing customer id falls back to -1.
			if (data.hasExtra(AddFacilityActivity.FACILITY_ID_RETURN_EXTRA)) {
				intentManager.startFacilityActivity(data.getLongExtra(AddFacilityActivity.FACILITY_ID_RETURN_EXTRA, -1L), login);
			} else {
				startFacilitiesActivity(data.getLongExtra(AddCustomerActivity.CUSTOMER_ID_RETURN_EXTRA, -1L));
			}
		}
	}

	@Override
	@SuppressWarnings({"ConstantConditions", "SuspiciousMethodCalls"})
	@Deprecated(forRemoval = true)
	protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
		final Map<String, String> selectedCustomer = (Map<String, String>) adapter.getItem(position);
		// Filtering shifts the adapter positions, so the tapped row is found again in the full
		// list by equal content; the id inside each map keeps the maps distinct.
		final int listPosition = customers.lastIndexOf(selectedCustomer);
		final String clientIdValue = customers.get(listPosition).get(idKey);
		if (clientIdValue != null) {
			startFacilitiesActivity(Long.parseLong(clientIdValue));
		}
	}

	private void startFacilitiesActivity(final Long customerId) {
		final Intent intent = new Intent(this, FacilitiesActivity.class);
		intent.putExtra("customer_id", customerId);
		intent.putExtra("login", login);
		startActivity(intent);
	}

	@Override
	public Intent getParentActivityIntent() {
		// Passes the login along so the parent screen still knows the current user.
		return super.getParentActivityIntent().putExtra("login", login);
	}

	public static String getClientsIdKey() {
		return KEY_CUSTOMER_ID;
	}
}
