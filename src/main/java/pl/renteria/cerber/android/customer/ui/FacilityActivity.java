/*
 * Shows one facility together with the current user's open report for it, and runs that report's
 * life cycle from here: starting a monitoring or intervention report, resuming one in progress,
 * sending a finished one, or cancelling it. onCreate resolves the login and loads the facility.
 * onResume calls invalidateReport, which reloads the report field and sets the buttons from its
 * status, and the click handlers read that field. Fetching interventions and history from the
 * server goes through two DataGetterResponseHandler subclasses built in onCreate; their onStatusOK
 * opens the next screen.
 */
package pl.renteria.cerber.android.customer.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.List;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.api.FacilityDataGetter;
import pl.renteria.cerber.android.api.InterventionRequestsGetter;
import pl.renteria.cerber.android.api.ReportSender;
import pl.renteria.cerber.android.api.response.handler.DataGetterResponseHandler;
import pl.renteria.cerber.android.api.response.handler.ReportResponseHandler;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityHistory;
import pl.renteria.cerber.android.databinding.FacilityActivityBinding;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.InventoryType;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.report.ui.ImageChecker;
import pl.renteria.cerber.android.service.DataProcessor;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.service.ReportService;
import pl.renteria.cerber.android.ui.CerberActivity;
import pl.renteria.cerber.android.user.domain.User;

import roboguice.inject.InjectExtra;

import timber.log.Timber;

public class FacilityActivity extends CerberActivity {

    /**
     * Required extra; both the database lookups and the documents screen use it.
     */
    @InjectExtra(value = "facility_id")
    long facilityId;
    private Facility facility;
    /**
     * Optional because onCreate replaces it with the result of requireLogin.
     */
    @InjectExtra(value = "login", optional = true)
    private String login;
    /**
     * Null when the user has no open report for this facility. invalidateReport and loadItems set
     * it, and the start, send and cancel handlers read it.
     */
    private Report report;
    private DataGetterResponseHandler interventionsProcessor;
    private DataGetterResponseHandler historyItemsProcessor;
    private FacilityActivityBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result ends setup early, before the binding, the facility and the handlers are
        // created.
        login = getCerberApplication().requireLogin(this, login);
        if (login == null) {
            return;
        }

        mBinding = FacilityActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        facility = getFacility(facilityId);

        // Bound to this login and facility; on a successful response it opens the interventions
        // screen.
        interventionsProcessor = new DataGetterResponseHandler(this, login, facility.getId()) {
            @Override
            protected void onStatusOK(final String response) {
                startInterventionsActivity(FacilityActivity.this.login, FacilityActivity.this.facility.getId());
            }
        };
        // On a successful history fetch, it checks the local database and then opens the history
        // screen or shows an alert.
        historyItemsProcessor = new DataGetterResponseHandler(this, login, facility.getId()) {
            @Override
            protected void onStatusOK(final String response) {
                FacilityActivity.this.startFacilityHistoryActivity();
            }
        };

        mBinding.tvFacilityNameStartInventory.setText(facility.typeAndNumber());
        mBinding.tvFacilityAddressStartInventory.setText(StringUtils.nullSafeString(facility.getAddress()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        invalidateReport();
    }

    /**
     * Resets the screen to the no-report state first, then overrides it from the stored report, if
     * there is one, so no stale state from an earlier resume remains.
     */
    private void invalidateReport() {
        report = null;
        mBinding.tvReportStatus.setText("");
        mBinding.tvReportType.setVisibility(View.GONE);
        mBinding.btMonitoring.setVisibility(View.VISIBLE);
        mBinding.btIntervention.setVisibility(View.VISIBLE);
        mBinding.btNewReport.setText(R.string.start_new_inventory_string);
        mBinding.btNewReport.setVisibility(View.GONE);
        mBinding.btCancel.setVisibility(View.GONE);
        final List<Report> reports = getDatabaseHelper().getReportsByLoginAndFacilityAndInProgressOrFinished(login, facilityId);
        if (reports.isEmpty()) {
            return;
        }
        // Only the first report of the list is used.
        report = reports.get(0);
        mBinding.tvReportStatus.setText(DataProcessor.statusToString(this, report.getStatus()));
        mBinding.btNewReport.setText(DataProcessor.buttonString(this, report.getStatus()));
        // An in-progress or finished report shows cancel and continue or send, and hides the
        // buttons that start a new report. For any other status the buttons are INVISIBLE rather
        // than GONE, so they keep their layout space.
        if (EnumSet.of(InventoryStatus.IN_PROGRESS, InventoryStatus.FINISHED).contains(report.getStatus())) {
            mBinding.btCancel.setVisibility(View.VISIBLE);
            mBinding.btNewReport.setVisibility(View.VISIBLE);
            mBinding.btMonitoring.setVisibility(View.GONE);
            mBinding.btIntervention.setVisibility(View.GONE);
            mBinding.tvReportType.setVisibility(View.VISIBLE);
        } else {
            mBinding.btCancel.setVisibility(View.INVISIBLE);
            mBinding.btNewReport.setVisibility(View.INVISIBLE);
            mBinding.btMonitoring.setVisibility(View.VISIBLE);
            mBinding.btIntervention.setVisibility(View.VISIBLE);
            mBinding.tvReportType.setVisibility(View.GONE);
        }
        // Report types other than these two leave the type label's text unchanged.
        if (report.getType() == InventoryType.MONITORING) {
            mBinding.tvReportType.setText(R.string.inventory_type_monitoring_string);
        } else if (report.getType() == InventoryType.INTERVENTION) {
            mBinding.tvReportType.setText(R.string.inventory_type_intervention_string);
        }
    }

    /**
     * Does nothing without a report. An in-progress report is reopened; any other status is sent.
     */
    public void onClickStartInventory(final View view) {
        if (report != null) {
            if (report.getStatus() == InventoryStatus.IN_PROGRESS) {
                startReportActivity(report.getLocalId());
            } else {
                // When the image check returns true, the user is asked whether to send anyway;
                // "no" leaves the report unsent.
                if (ImageChecker.fixMissingImages(getDatabaseHelper(), report)) {
                    DialogManager.showDialog(this, new AlertDialog.Builder(this)
                            .setMessage(R.string.missing_photos_during_report_sending_msg)
                            .setPositiveButton(R.string.yes_string, (dialog, which) -> sendReportAfterPhotosCheck())
                            .setNegativeButton(R.string.no_string, null)
                            .create());
                } else {
                    sendReportAfterPhotosCheck();
                }
            }
        }
    }

    private void sendReportAfterPhotosCheck() {
        // The ReportResponseHandler receives the same login and report as the sender, so it can
        // handle the server reply for this report.
        new ReportSender(this, new ReportResponseHandler(this, login, report), login, report).send();
    }

    public void onClickMonitoring(final View view) {
        checkProgress(InventoryType.MONITORING);
    }

    public void onClickIntervention(final View view) {
        checkProgress(InventoryType.INTERVENTION);
    }

    @SneakyThrows
    private void checkProgress(final InventoryType type) {
        // Counts this user's reports for this facility whose status is neither CANCELLED nor SENT.
        // For example, one finished but unsent report gives a count of 1, which blocks a new one.
        final long reportCount = getDatabaseHelper().getReportDao().queryBuilder()
                .where().eq("facility_id", facility.getId())
                .and().eq("user_login", login)
                .and().notIn("status", InventoryStatus.CANCELLED, InventoryStatus.SENT).countOf();

        if (reportCount > 0) {
            // The alert is shown only while the activity is active.
            if (isActive()) {
                dialogManager.showAlert(R.string.inventory_in_progess_string);
            }
        } else {
            loadItems(type);
        }
    }

    public void onClickCancelInventory(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(FacilityActivity.this);
        builder.setMessage(getString(R.string.cancel_inventory_question_string));
        builder.setPositiveButton(R.string.yes_string, (dialog, which) -> {
            // The dialog can be confirmed after the report field has become null, so it is checked
            // again here.
            if (report != null) {
                report.setStatus(InventoryStatus.CANCELLED);
                try {
                    // Only items added during this report (newAdded true) are deleted, first the
                    // items and then their status rows.
                    final List<ItemStatus> statuses = getDatabaseHelper().getItemStatusDao().queryBuilder().where().eq("report_id", report.getLocalId()).and().eq("newAdded", true).query();
                    for (ItemStatus status : statuses) {
                        getDatabaseHelper().getItemDao().delete(status.getItem());
                    }
                    getDatabaseHelper().getItemStatusDao().delete(statuses);
                    // Each image is removed from the report's collection, its database row is
                    // deleted, and then its file; a failed file delete is only logged.
                    for (final ImageInfo info : report.getImageInfos()) {
                        report.getImageInfos().remove(info);
                        getDatabaseHelper().getImageInfoDao().delete(info);
                        final File file = new File(info.getPath());
                        if (file.exists()) {
                            if (!file.delete()) {
                                Timber.w("Couldn't delete the file %s", file);
                            }
                        }
                    }
                    // Persists the CANCELLED status. An SQLException from any step above is
                    // logged, and the remaining steps are skipped.
                    updateReport(report);
                } catch (SQLException e) {
                    Timber.e(e);
                }
            }
            // Runs whether or not the cancel succeeded, so the buttons reflect what is now stored.
            invalidateReport();
        });
        builder.setNegativeButton(R.string.no_string, null);
        DialogManager.showDialog(this, builder.create());
    }

    /**
     * When ReportService has created the report, the callback stores it, starts GPS tracking for
     * its local id and opens the report screen.
     */
    private void loadItems(final InventoryType type) {
        new ReportService(this)
                .create(facilityId, type, report -> {
                    this.report = report;
                    getCerberApplication().getGpsTracker().startGPSTracking(FacilityActivity.this, report.getLocalId());
                    intentManager.startReportActivity(this.report.getLocalId());
                });
    }

    private void loadHistoryItems() {
        new FacilityDataGetter(this, login, facility.getId(), historyItemsProcessor).call();
    }

    public void onClickShowInterventions(final View view) {
        new InterventionRequestsGetter(this, interventionsProcessor, login).getInterventionRequests();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.facility_menu, menu);
        // Shown only when a user is logged in and isDocRead is true; with no logged-in user the
        // Optional falls back to false.
        menu.findItem(R.id.action_documents)
                .setVisible(getCerberApplication().getLoggedInUser()
                        .transform(User::isDocRead)
                        .or(false));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.action_documents) {
            startDocumentsActivity(facilityId);
            return true;
        } else if (itemId == R.id.history_item_action) {
            loadHistoryItems();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startFacilityHistoryActivity() {
        // History rows are looked up by the facility id, and the history screen opens only when a
        // row exists after the fetch.
        final FacilityHistory history = getDatabaseHelper().getFacilityHistoryDao().queryForId(facility.getId());
        if (history != null) {
            intentManager.startFacilityHistoryActivity(login, facility.getId(), true);
        } else {
            // When no row exists, the no-history alert is shown only while the activity is active.
            if (isActive()) {
                dialogManager.showAlert(R.string.no_history_string);
            }
        }
    }
}
