/*
 * Base class for list screens built on RoboListActivity, with the same helpers as CerberActivity.
 * Navigation calls go to the injected IntentManager, and reports are read and written through the
 * injected DatabaseHelper. Every resume triggers an update check. It also keeps an active flag and
 * forwards permission results as OnRequestPermissionResultEvent. Unlike the other bases,
 * updateReport returns the DAO's update result.
 */
package pl.renteria.cerber.android.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.inject.Inject;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.DatabaseHelper;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.service.IntentManager;
import pl.renteria.cerber.android.service.OnRequestPermissionResultEvent;

import roboguice.activity.RoboListActivity;

public abstract class CerberListActivity extends RoboListActivity implements HasActive {

    /**
     * Package-private and filled by RoboListActivity's member injection; subclasses in other
     * packages use getDatabaseHelper.
     */
    @Inject
    DatabaseHelper databaseHelper;
    @Inject
    protected IntentManager intentManager;
    /**
     * Injected for subclasses; nothing in this class uses it.
     */
    @Inject
    protected DialogManager dialogManager;

    /**
     * True only between onStart and onStop; read through isActive.
     */
    private boolean active = false;

    /**
     * Each start method passes its arguments unchanged to the IntentManager method of the same
     * name.
     */
    public void startAddItemActivity(final Long reportId, final int qrCode) {
        this.intentManager.startAddItemActivity(reportId, qrCode);
    }

    public void startCustomersActivity(final String login) {
        this.intentManager.startCustomersActivity(login);
    }

    public void startDashboardActivity(final String login) {
        this.intentManager.startDashboardActivity(login);
    }

    public void startDashboardActivity(final String login, final boolean newTask) {
        this.intentManager.startDashboardActivity(login, newTask);
    }

    public void startDeratizationReportActivity(final long reportLocalId) {
        this.intentManager.startDeratizationReportActivity(reportLocalId);
    }

    public void startDeratizationReportDetailsActivity(final long reportLocalId) {
        this.intentManager.startDeratizationReportDetailsActivity(reportLocalId);
    }

    public void startDisinfestationReportDetailsActivity(final long reportLocalId) {
        intentManager.startDisinfestationReportDetailsActivity(reportLocalId);
    }

    public void startDocumentsActivity() {
        this.intentManager.startDocumentsActivity();
    }

    public void startDocumentsActivity(final long facilityId) {
        this.intentManager.startDocumentsActivity(facilityId);
    }

    public void startFacilityActivity(final long facilityId, final String login) {
        this.intentManager.startFacilityActivity(facilityId, login);
    }

    public void startFacilityHistoryActivity(final String login, final long facilityId, final boolean beforeInventory) {
        this.intentManager.startFacilityHistoryActivity(login, facilityId, beforeInventory);
    }

    public void startGalleryActivity(final long reportId) {
        this.intentManager.startGalleryActivity(reportId);
    }

    public void startInterventionsActivity(final String login, final Long facilityId) {
        this.intentManager.startInterventionsActivity(login, facilityId);
    }

    public void startItemActivity(final long itemId, final Long reportId) {
        this.intentManager.startItemActivity(itemId, reportId);
    }

    public void startItemHistoryListActivity(final long facilityId, final String login, final boolean beforeInventory) {
        this.intentManager.startItemHistoryListActivity(facilityId, login, beforeInventory);
    }

    public void startItemInfoActivity(final long itemId, final Long reportId) {
        this.intentManager.startItemInfoActivity(itemId, reportId);
    }

    public void startItemStatusesActivity(final long itemId) {
        this.intentManager.startItemStatusesActivity(itemId);
    }

    public void startItemStatusesActivity(final long itemId, final long reportId) {
        this.intentManager.startItemStatusesActivity(itemId, reportId);
    }

    public void startLoginActivity() {
        this.intentManager.startLoginActivity();
    }

    public void startLoginActivity(final Intent callerIntent) {
        this.intentManager.startLoginActivity(callerIntent);
    }

    public void startNewCodeActivity(final long reportId, final int newCode) {
        this.intentManager.startNewCodeActivity(reportId, newCode);
    }

    public void startReportActivity(final long reportId) {
        this.intentManager.startReportActivity(reportId);
    }

    public void startReportActivity(final long reportId, final long itemId) {
        this.intentManager.startReportActivity(reportId, itemId);
    }

    public void startReportRecommendationsActivity(final long reportId) {
        this.intentManager.startReportRecommendationsActivity(reportId);
    }

    public void startReportRemarksActivity(final long reportLocalId) {
        this.intentManager.startReportRemarksActivity(reportLocalId);
    }

    public void startReportSignatureActivity(final long reportLocalId) {
        this.intentManager.startReportSignatureActivity(reportLocalId);
    }

    public void startSettingsActivity(final String login) {
        this.intentManager.startSettingsActivity(login);
    }

    public void startUpdateItemActivity(final Long reportId, final int qrCode) {
        this.intentManager.startUpdateItemActivity(reportId, qrCode);
    }

    protected DatabaseHelper getDatabaseHelper() {
        return this.databaseHelper;
    }

    /**
     * Goes through getDatabaseHelper rather than the field, so an override of that getter also
     * changes this lookup and updateReport.
     */
    protected Report getReport(final long reportId) {
        return getDatabaseHelper().getReportDao().queryForId(reportId);
    }

    /**
     * Returns whatever the report DAO's update returns, so callers can check the outcome.
     */
    protected int updateReport(final Report report) {
        return getDatabaseHelper().getReportDao().update(report);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes canImmediateUpdate as a callback, so the application sees any override in a
        // subclass.
        getCerberApplication().checkUpdate(this, this::canImmediateUpdate);
    }

    /**
     * Hook for subclasses; this base always answers FALSE.
     */
    protected Boolean canImmediateUpdate() {
        return Boolean.FALSE;
    }

    @Override
    protected void onStart() {
        // Set before super.onStart, so code run during the start already sees the activity as
        // active.
        this.active = true;
        super.onStart();
    }
    @Override
    protected void onStop() {
        // Cleared before super.onStop, so code run during the stop already sees the activity as
        // inactive.
        this.active = false;
        super.onStop();
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    protected CerberApplication getCerberApplication() {
        // Casts the application object; if it is not a CerberApplication, this throws.
        return (CerberApplication) getApplication();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Fires on the event manager inherited from RoboListActivity after super has run;
        // PermissionService looks up its callbacks by requestCode.
        eventManager.fire(new OnRequestPermissionResultEvent(this, requestCode, permissions, grantResults));
    }

}
