/*
 * Shows the logged-in user's open inventory reports as a list and routes them to other screens: a
 * facility from a row tap, and customers, interventions, documents, settings or login from the
 * buttons and menu. onCreate reads the "login" extra, sets up the interventions handler and reads
 * the documents flag. onResume rebuilds the rows from the database. The click and menu methods
 * pass that login on through intentManager. Rows are plain string maps, and their keys tie
 * getActiveReports, the adapter and onListItemClick together.
 */
package pl.renteria.cerber.android.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.ObjectUtils;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.api.InterventionRequestsGetter;
import pl.renteria.cerber.android.api.response.handler.Alert;
import pl.renteria.cerber.android.api.response.handler.AlertButton;
import pl.renteria.cerber.android.api.response.handler.DataGetterResponseHandler;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.databinding.DashboardActivityBinding;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.CustomerService;
import pl.renteria.cerber.android.service.DataProcessor;

import roboguice.inject.InjectExtra;

public class DashboardActivity extends CerberListActivity {

    /**
     * Keys of each row map. NAME, ADDRESS and STATUS are bound to views in onResume, while ID is
     * only kept so onListItemClick can find the report again.
     */
    private static final String ID = "id";
    private static final String NAME = "facility_name";
    private static final String ADDRESS = "facility_address";
    private static final String STATUS = "status";
    /**
     * Rows currently shown, replaced in each onResume. onListItemClick indexes it by list
     * position, so it must be the same list that was given to the adapter.
     */
    private List<Map<String, String>> inventories;
    @InjectExtra("login") String login;
    /**
     * Read once in onCreate, it decides whether the documents menu item is visible.
     */
    private boolean mDocRead;
    private DataGetterResponseHandler interventionsResponseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DashboardActivityBinding binding = DashboardActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Built once per activity and reused by every tap on the interventions button. Only a
        // status-OK response opens the interventions screen.
        interventionsResponseHandler = new DataGetterResponseHandler(this, login, null) {
            @Override
            protected void onStatusOK(String responseBody) {
                startInterventionsActivity();
            }
        };
        binding.tvLoggedAs.append(" " + login);
        mDocRead = databaseHelper.isDocRead(login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so that reports finished, cancelled or added on other screens
        // appear when the user comes back.
        inventories = getActiveReports();
        ListAdapter adapter = new SimpleAdapter(this,
                inventories,
                R.layout.dashboard_row_view,
                new String[]{NAME, ADDRESS, STATUS},
                new int[]{R.id.facilityNameTV, R.id.facilityAddressTV, R.id.tv_reportStatus});
        setListAdapter(adapter);
    }

    @Override
    protected Boolean canImmediateUpdate() {
        // Refuses an update while the user has any active report: a count of 2 shows an alert
        // asking to finish reports first and returns false. runOnUiThread lets the alert be shown
        // from whichever thread calls this.
        long activeReportsCount = getDatabaseHelper().countActiveReports();
        if (activeReportsCount > 0) {
            runOnUiThread(() ->
                            Alert.builder().dialogMessage(getString(R.string.finish_reports_and_update))
                                    .positiveButton(new AlertButton(getString(R.string.ok_string)))
                                    .build().show(this)
                    );
            return false;
        }
        return true;
    }

    @Override
    @Deprecated(forRemoval = true)
    protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // A row's ID is the report's local id as text, so 7 is stored as "7" and parsed back to 7L
        // for the lookup. The facility's id, not the report's, is what gets passed on.
        String reportId = inventories.get(position).get(ID);
        if (reportId != null) {
            RuntimeExceptionDao<Report, Long> reportDao = databaseHelper.getReportDao();
            Facility facility = reportDao.queryForId(Long.parseLong(reportId)).getFacility();
            intentManager.startFacilityActivity(facility.getId(), login);
        }
    }

    private void startCustomersActivity() {
        intentManager.startCustomersActivity(login);
    }

    private void startInterventionsActivity() {
        intentManager.startInterventionsActivity(login, null);
    }

    @SneakyThrows
    private List<Map<String, String>> getActiveReports() {
        RuntimeExceptionDao<Report, Long> reportDao = getDatabaseHelper().getReportDao();
        // Only this user's reports whose status is neither CANCELLED nor SENT are listed.
        List<Report> reports = reportDao.queryBuilder()
                .where()
                .eq("user_login", login)
                .and()
                .notIn("status", InventoryStatus.CANCELLED, InventoryStatus.SENT)
                .query();
        // Reports without a facility map to null and are dropped by the nonNull filter.
        // Lists.transform and Iterables.filter are lazy views, so newArrayList copies them into a
        // plain list and the lambda runs once per report here rather than on each adapter read.
        return Lists.newArrayList(Iterables.filter(Lists.transform(reports,
                        report -> {
                            if (report !=null && report.getFacility() != null) {
                                Map<String, String> map = new HashMap<>();
                                map.put(ID, String.valueOf(report.getLocalId()));
                                map.put(NAME, report.getFacility().typeAndNumber());
                                map.put(ADDRESS, StringUtils.nullSafeString(report.getFacility().getAddress()));
                                map.put(STATUS, DataProcessor.statusToString(this, report.getStatus()));
                                return map;
                            } else {
                                return null;
                            }
                        }
                )
                , ObjectUtils::nonNull));
    }

    public void onClickBeginInventory(View view) {
        // Customers are fetched first, and the customers screen opens only when fetchCustomers
        // calls the callback.
        new CustomerService(this).fetchCustomers(this::startCustomersActivity);
    }

    public void onClickShowInterventions(View view) {
        new InterventionRequestsGetter(this, interventionsResponseHandler, login).getInterventionRequests();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed with a hint instead of calling super, so the dashboard can only be
        // left through the menu or the other buttons.
        Toast.makeText(this, R.string.use_button_to_logout, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        // Visibility comes from mDocRead as it was read in onCreate.
        menu.findItem(R.id.action_documents).setVisible(mDocRead);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_documents) {
            startDocumentsActivity();
            return true;
        } else if (itemId == R.id.action_logout) {
            // The application's login is cleared before the login screen starts.
            getCerberApplication().setLogin(null);
            startLoginActivity();
            return true;
        } else if (itemId == R.id.action_settings) {
            intentManager.startSettingsActivity(login);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
