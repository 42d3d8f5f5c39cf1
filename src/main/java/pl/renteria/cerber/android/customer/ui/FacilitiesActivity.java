/*
 * Lists one customer's facilities from the local database, filters them as the user types in the
 * action bar search, and opens either a chosen facility or the add screen. onResume rebuilds the
 * row maps and the SimpleAdapter every time the activity returns to the foreground, so a facility
 * added elsewhere shows up on return. The search listener and onListItemClick both work through
 * that adapter field. Adding uses startActivityForResult with ADD_FACILITY_FLAG, and a successful
 * result opens the new facility at once. The login extra is passed on to each screen started here
 * and to the parent intent.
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

import lombok.SneakyThrows;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.SearchListActivityBinding;
import pl.renteria.cerber.android.ui.CerberListActivity;

import roboguice.inject.InjectExtra;

public class FacilitiesActivity extends CerberListActivity {

    /**
     * Public extra names, read by the injected fields below and written into the intent for
     * AddFacilityActivity.
     */
    public static final String CUSTOMER_ID_EXTRA = "customer_id";
    public static final String LOGIN_EXTRA = "login";
    /**
     * Keys of each row map built in getFacilitiesForListView; KEY_CUSTOMER_ID is also the column
     * name used in the query's where clause.
     */
    public static final String KEY_FACILITY_TYPE = "facility_type";
    private static final String KEY_FACILITY_NUMBER = "facility_number";
    private static final String KEY_FACILITY_ADDRESS = "facility_address";
    private static final String KEY_CUSTOMER_ID = "customer_id";
    /**
     * Request code for AddFacilityActivity, checked again in onActivityResult.
     */
    private static final int ADD_FACILITY_FLAG = 1;
    /**
     * Also the extra name read from AddFacilityActivity's result in onActivityResult.
     */
    private static final String KEY_FACILITY_ID = "facility_id";

    /**
     * Stays null until the first onResume, which is why the search listener checks it before
     * filtering.
     */
    private SimpleAdapter adapter = null;

    @InjectExtra(LOGIN_EXTRA)
    String login;

    @InjectExtra(value = CUSTOMER_ID_EXTRA)
    Long customerId;
    String[] displayKeys;
    String idKey;

    /**
     * A lazy Guava view, so each get builds a fresh HashMap; lookups by map equality still work
     * because HashMap compares contents.
     */
    List<Map<String, String>> facilities;


    /**
     * Positional: the first key fills facilityNameTV and the second fills facilityAddressTV in the
     * adapter below.
     */
    private static String[] getFacilitiesDisplayKeys() {
        return new String[]{KEY_FACILITY_TYPE, KEY_FACILITY_ADDRESS};
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is used only to get the root view and is not kept.
        setContentView(SearchListActivityBinding.inflate(getLayoutInflater()).getRoot());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the database query on each resume, replacing the list the previous adapter was
        // built on.
        facilities = getFacilitiesForListView(customerId);
        displayKeys = getFacilitiesDisplayKeys();
        idKey = getFacilitiesIdKey();
        // SimpleAdapter's filter matches the typed text, case-insensitively, against the start of
        // each space-separated word of the displayed values. For example, "main" keeps a row whose
        // address is "12 Main St".
        adapter = new SimpleAdapter(
                this,
                facilities,
                R.layout.facilities_row_view,
                displayKeys,
                new int[]{
                        R.id.facilityNameTV,
                        R.id.facilityAddressTV}
        );

        this.setListAdapter(adapter);
    }


    private static String getFacilitiesIdKey() {
        return KEY_FACILITY_ID;
    }

    // Returns a lazily transformed view of the customer's facilities, ordered by address
    @SneakyThrows
    public List<Map<String, String>> getFacilitiesForListView(Long customerId) {
        // The DAO query runs once here, ascending by address for this customer; SneakyThrows lets
        // its SQLException escape unchecked.
        return Lists.transform(getDatabaseHelper()
                .getFacilityDao()
                .queryBuilder()
                .orderBy("address", true)
                .where()
                .eq(KEY_CUSTOMER_ID, customerId)
                .query(),
                f -> {
                    final Map<String, String> item = new HashMap<>();
                    // Stored as a string because the adapter's maps hold only strings;
                    // onListItemClick parses it back with Long.parseLong.
                    item.put(KEY_FACILITY_ID, f.getId().toString());
                    item.put(KEY_CUSTOMER_ID, customerId.toString());
                    item.put(KEY_FACILITY_TYPE, f.typeAndNumber());
                    item.put(KEY_FACILITY_NUMBER, StringUtils.nullSafeString(f.getNumber()));
                    // Like the number, a missing address is an empty string, which the search
                    // filter can split.
                    item.put(KEY_FACILITY_ADDRESS, StringUtils.nullSafeString(f.getAddress()));
                    return item;
                });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);

        final MenuItem searchItem = menu.findItem(R.id.search_item_action);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(this.getString(R.string.search_facility_string));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Returning true consumes the submit; filtering already happened on each text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String string) {
                if (adapter != null) {
                    // Filtering runs asynchronously, and an empty query restores the full
                    // unfiltered list.
                    adapter.getFilter().filter(string);
                }
                return true;
            }
        });

        final MenuItem addItem = menu.findItem(R.id.add_action);
        if (addItem != null) {
            // Hidden when the database helper reports this login as a customer technician, so such
            // users cannot add facilities.
            addItem.setVisible(!getDatabaseHelper().isCustomerTechnician(login));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    @SuppressWarnings("boxing")
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int itemId = item.getItemId();
        if (itemId == R.id.add_action) {
            this.startAddFacilityActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startAddFacilityActivity() {
        final Intent intent = new Intent(this, AddFacilityActivity.class);
        intent.putExtra(LOGIN_EXTRA, login);
        intent.putExtra(CUSTOMER_ID_EXTRA, customerId);
        this.startActivityForResult(intent, ADD_FACILITY_FLAG);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Other request codes and cancelled results are ignored.
        if (requestCode == ADD_FACILITY_FLAG && resultCode == Activity.RESULT_OK) {

            // Falls back to -1 when the result carries no facility id extra.
            this.startFacilityActivity(data.getLongExtra(KEY_FACILITY_ID, -1), login);
        }
    }

    @Override
    @Deprecated(forRemoval = true)
    protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // The position refers to the possibly filtered adapter rows, so the row is mapped back
        // into the full list by equality. For example, if the filter leaves only the third
        // facility, position 0 gives lastIndexOf 2.
        final Map<String, String> data = (Map<String, String>) adapter.getItem(position);
        final int listPosition = facilities.lastIndexOf(data);
        final String facilityIdOnClick = facilities.get(listPosition).get(idKey);
        // Guards against a row without an id key before it is parsed.
        if (facilityIdOnClick != null) {
            this.startFacilityActivity(Long.parseLong(facilityIdOnClick), login);
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        // Adds the login so the parent activity still receives its login extra when the user
        // navigates up.
        return super.getParentActivityIntent()
                .putExtra(LOGIN_EXTRA, login);
    }
}
