/*
 * Starts the app's screens. Each method builds an explicit intent for one activity and puts the
 * ids and login that screen needs into extras under fixed string keys, such as report_id, item_id,
 * facility_id, login and qr_code. Every intent is built and started from the context given at
 * construction, and roboguice keeps one instance per context. No result is requested: each call
 * just hands the intent to Context.startActivity.
 */
package pl.renteria.cerber.android.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.inject.Inject;

import pl.renteria.cerber.android.customer.ui.CustomersActivity;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.customer.ui.FacilityHistoryActivity;
import pl.renteria.cerber.android.document.ui.DocumentsActivity;
import pl.renteria.cerber.android.item.ui.AddItemActivity;
import pl.renteria.cerber.android.item.ui.CustomItemTypeActivity;
import pl.renteria.cerber.android.item.ui.ItemHistoryListActivity;
import pl.renteria.cerber.android.item.ui.ItemInfoActivity;
import pl.renteria.cerber.android.item.ui.ItemStatusesActivity;
import pl.renteria.cerber.android.item.ui.NewCodeActivity;
import pl.renteria.cerber.android.item.ui.UpdateItemActivity;
import pl.renteria.cerber.android.report.ui.DeratizationReportActivity;
import pl.renteria.cerber.android.report.ui.DeratizationReportDetailsActivity;
import pl.renteria.cerber.android.report.ui.DisinfestationReportDetailsActivity;
import pl.renteria.cerber.android.report.ui.GalleryActivity;
import pl.renteria.cerber.android.report.ui.InterventionsActivity;
import pl.renteria.cerber.android.report.ui.ReportActivity;
import pl.renteria.cerber.android.report.ui.ReportRecommendationsActivity;
import pl.renteria.cerber.android.report.ui.ReportRemarksActivity;
import pl.renteria.cerber.android.report.ui.ReportSignatureActivity;
import pl.renteria.cerber.android.ui.DashboardActivity;
import pl.renteria.cerber.android.ui.SettingsActivity;
import pl.renteria.cerber.android.user.ui.LoginActivity;

import roboguice.inject.ContextSingleton;

@ContextSingleton
public class IntentManager {

    /**
     * Serves both as the intent's package context and as the starter.
     */
    private final Context context;

    @Inject
    public IntentManager(final Context context) {
        this.context = context;
    }

    /**
     * NEW_TASK lets this run from a non-activity context. CLEAR_TOP reuses a login screen already
     * in the task and closes the activities above it, instead of stacking another copy.
     */
    public void startLoginActivity() {
        startActivity(intent(LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The calling screen's intent travels as the caller extra; no flags are added, so login opens
     * above the current screen.
     */
    public void startLoginActivity(final Intent callerIntent) {
        startActivity(intent(LoginActivity.class).putExtra("caller", callerIntent));
    }

    private void startActivity(final Intent intent) {
        context.startActivity(intent);
    }

    /**
     * An explicit intent built from the class, so no intent filter is involved.
     */
    private Intent intent(final Class<? extends Activity> activityClass) {
        return new Intent(context, activityClass);
    }

    /**
     * Only report_id is passed; the overload below also sends an item.
     */
    public void startReportActivity(final long reportId) {
        startActivity(intent(ReportActivity.class).putExtra("report_id", reportId));
    }

    /**
     * Adds item_id beside report_id for opening a report focused on one item.
     */
    public void startReportActivity(final long reportId, final long itemId) {
        startActivity(intent(ReportActivity.class).putExtra("report_id", reportId)
                .putExtra("item_id", itemId));
    }

    public void startFacilityActivity(final long facilityId, final String login) {
        startActivity(intent(FacilityActivity.class).putExtra("facility_id", facilityId)
                .putExtra("login", login));
    }

    public void startGalleryActivity(final long reportId) {
        startActivity(intent(GalleryActivity.class).putExtra("report_id", reportId));
    }

    /**
     * The new code goes in under qr_code, the same key the add and update item screens receive.
     */
    public void startNewCodeActivity(final long reportId, final int newCode) {
        startActivity(intent(NewCodeActivity.class).putExtra("report_id", reportId)
                .putExtra("qr_code", newCode));
    }

    public void startCustomersActivity(final String login) {
        startActivity(intent(CustomersActivity.class).putExtra("login", login));
    }

    /**
     * facility_id is added only when non-null, so the interventions screen then gets no such extra
     * at all.
     */
    public void startInterventionsActivity(final String login, final Long facilityId) {
        Intent intent = intent(InterventionsActivity.class).putExtra("login", login);
        if (facilityId != null) {
            intent.putExtra("facility_id", facilityId);
        }
        startActivity(intent);
    }

    public void startSettingsActivity(final String login) {
        startActivity(intent(SettingsActivity.class).putExtra("login", login));
    }

    public void startAddItemActivity(final Long reportId, final int qrCode) {
        // A boxed Long matches putExtra's Serializable overload without unboxing, so a null
        // reportId is stored as a null extra instead of throwing.
        startActivity(intent(AddItemActivity.class).putExtra("report_id", reportId)
                .putExtra("qr_code", qrCode));
    }

    public void startUpdateItemActivity(final Long reportId, final int qrCode) {
        startActivity(intent(UpdateItemActivity.class).putExtra("report_id", reportId)
                .putExtra("qr_code", qrCode));
    }

    /**
     * Parameters are facility first, then login; startFacilityHistoryActivity takes the same
     * extras with login first.
     */
    public void startItemHistoryListActivity(final long facilityId, final String login,
            final boolean beforeInventory) {
        startActivity(
                intent(ItemHistoryListActivity.class).putExtra("facility_id", facilityId)
                        .putExtra("login", login)
                        .putExtra("before_inventory", beforeInventory));
    }

    /**
     * before_inventory is always put, false included.
     */
    public void startFacilityHistoryActivity(final String login, final long facilityId,
            final boolean beforeInventory) {
        startActivity(
                intent(FacilityHistoryActivity.class).putExtra("login", login)
                        .putExtra("facility_id", facilityId)
                        .putExtra("before_inventory", beforeInventory));
    }

    /**
     * Without a report the statuses screen receives only item_id.
     */
    public void startItemStatusesActivity(final long itemId) {
        startActivity(intent(ItemStatusesActivity.class).putExtra("item_id", itemId));
    }

    public void startItemStatusesActivity(final long itemId, final long reportId) {
        startActivity(intent(ItemStatusesActivity.class).putExtra("item_id", itemId)
                .putExtra("report_id", reportId));
    }

    /**
     * Defaults newTask to false.
     */
    public void startDashboardActivity(String login) {
        startDashboardActivity(login, false);
    }

    public void startDashboardActivity(String login, final boolean newTask) {
        Intent intent = intent(DashboardActivity.class).putExtra("login", login);
        // FLAG_ACTIVITY_NEW_TASK is added only on request, for starts from outside an activity
        // task.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    /**
     * Starts CustomItemTypeActivity; reportId may be null and is then stored as a null extra.
     */
    public void startItemActivity(final long itemId, final Long reportId) {
        startActivity(
                intent(CustomItemTypeActivity.class).putExtra("report_id", reportId)
                        .putExtra("item_id", itemId));
    }

    public void startItemInfoActivity(final long itemId, final Long reportId) {
        startActivity(
                intent(ItemInfoActivity.class).putExtra("report_id", reportId)
                        .putExtra("item_id", itemId));
    }

    /**
     * The extra key here is reportId, unlike the report_id key the other report screens receive.
     */
    public void startReportRecommendationsActivity(final long reportId) {
        startActivity(
                intent(ReportRecommendationsActivity.class).putExtra("reportId", reportId));
    }

    /**
     * The local id is sent under report_id like the other report screens.
     */
    public void startReportRemarksActivity(final long reportLocalId) {
        startActivity(intent(ReportRemarksActivity.class).putExtra("report_id", reportLocalId));
    }

    public void startReportSignatureActivity(final long reportLocalId) {
        startActivity(intent(ReportSignatureActivity.class).putExtra("report_id", reportLocalId));
    }

    public void startDisinfestationReportDetailsActivity(final long reportLocalId) {
        startActivity(
                intent(DisinfestationReportDetailsActivity.class).putExtra("report_id",
                        reportLocalId));
    }

    public void startDeratizationReportActivity(final long reportLocalId) {
        startActivity(intent(DeratizationReportActivity.class).putExtra("report_id", reportLocalId));
    }

    public void startDeratizationReportDetailsActivity(final long reportLocalId) {
        startActivity(
                intent(DeratizationReportDetailsActivity.class).putExtra("report_id",
                        reportLocalId));
    }

    /**
     * No facility_id extra is put in this form.
     */
    public void startDocumentsActivity() {
        startActivity(intent(DocumentsActivity.class));
    }

    public void startDocumentsActivity(final long facilityId) {
        startActivity(intent(DocumentsActivity.class).putExtra("facility_id", facilityId));
    }
}
