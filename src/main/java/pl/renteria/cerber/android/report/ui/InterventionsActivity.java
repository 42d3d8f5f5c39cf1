/*
 * Lists intervention requests for the given login, narrowed to one facility when facility_id is
 * passed, and opens InterventionRequestActivity with the picked request's details.
 * initInterventions queries the database, keeps the results in requests and turns each one into a
 * row map for a SimpleAdapter. onListItemClick then reads the same requests list by position. The
 * extra keys written on click are the ones InterventionRequestActivity reads.
 */
package pl.renteria.cerber.android.report.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.report.domain.InterventionRequest;
import pl.renteria.cerber.android.ui.CerberListActivity;

import roboguice.inject.InjectExtra;

public class InterventionsActivity extends CerberListActivity {

    /**
     * Row map keys shared by initInterventions and the adapter's from-array.
     */
    private final static String DATE = "date";
    private final static String CLIENT_NAME = "client_name";
    private final static String FACILITY_NAME = "facility_name";

    /**
     * Null when the extra is absent, which selects the unfiltered query.
     */
    @Nullable
    @InjectExtra(value = "facility_id", optional = true)
    Long facilityId;

    @InjectExtra("login")
    String login;

    /**
     * Query results, filled by initInterventions during onCreate and read by onListItemClick.
     */
    private List<InterventionRequest> requests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView lv = getListView();
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setTextFilterEnabled(true);

        // The row keys, in the order of the views they fill.
        SimpleAdapter adapter = new SimpleAdapter(this, initInterventions(), R.layout.intervention_request_row,
                new String[]{DATE, CLIENT_NAME, FACILITY_NAME},
                new int[]{R.id.dateTV, R.id.clientNameTV, R.id.facilityNameTV}
        );
        setListAdapter(adapter);
    }

    /**
     * Lets the checked SQLException that the query methods declare pass up unchecked instead of
     * being caught here.
     */
    @SneakyThrows
    private List<Map<String, String>> initInterventions() {
        List<Map<String, String>> rows = new ArrayList<>();
        // Without a facility filter every request for the login is loaded; otherwise both the
        // login and facility_id columns must match.
        if (facilityId == null) {
            requests = getDatabaseHelper().getInterventionRequestsDao().queryForEq("login", login);
        } else {
            requests = getDatabaseHelper().getInterventionRequestsDao().queryBuilder()
                    .where().eq("login", login).and().eq("facility_id", facilityId).query();
        }
        // Rows are built in requests order, so the list position in onListItemClick indexes
        // requests directly.
        for (InterventionRequest request : requests) {
            Map<String, String> row = new HashMap<>();
            row.put(DATE, request.getFormattedDate());
            Customer customer = request.getCustomer();
            // A missing customer or facility gives an empty cell rather than a null value in the
            // row map.
            row.put(CLIENT_NAME, customer == null ? "" : customer.shortOrFullName());
            row.put(FACILITY_NAME, request.getFacility() == null ? "" : request.getFacility().typeAndNumber());
            rows.add(row);
        }
        return rows;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        InterventionRequest interventionRequest = requests.get(position);
        Customer customer = interventionRequest.getCustomer();
        Facility facility = interventionRequest.getFacility();

        // Each extra key set here is read by InterventionRequestActivity.onCreate; reporter name,
        // phone and message are passed on even when null.
        Intent intent = new Intent(this, InterventionRequestActivity.class);
        intent.putExtra("login", login);
        // A missing customer or facility gives empty texts, as in the row; without a facility the
        // facility_id extra is left out.
        if (facility != null) {
            intent.putExtra("facility_id", facility.getId());
        }
        intent.putExtra("date", interventionRequest.getFormattedDate());
        intent.putExtra("client_name", customer == null ? "" : customer.shortOrFullName());
        intent.putExtra("facility_name", facility == null ? "" : facility.typeAndNumber());
        // nullSafeString also covers a facility that has no address.
        intent.putExtra("facility_address", facility == null ? "" : StringUtils.nullSafeString(facility.getAddress()));
        intent.putExtra("reporter_name", interventionRequest.getName());
        intent.putExtra("reporter_phone", interventionRequest.getPhoneNumber());
        intent.putExtra("message", interventionRequest.getMessage());
        startActivity(intent);
    }
}
