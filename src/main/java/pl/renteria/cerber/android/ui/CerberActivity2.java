/*
 * Gives an AppCompatActivity the RoboGuice wiring that RoboActivity would otherwise supply. In
 * onCreate it gets an injector and event manager and injects members before super.onCreate; it
 * injects views once content is set. It fires create, content, stop and destroy events, and
 * destroys the injector at the end. It keeps the scoped-object map that RoboContext requires. On
 * top of that it has the same navigation, report access, update check, active flag and
 * permission-result forwarding as CerberActivity.
 */
package pl.renteria.cerber.android.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.inject.Inject;
import com.google.inject.Key;

import java.util.HashMap;
import java.util.Map;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.DatabaseHelper;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.IntentManager;
import pl.renteria.cerber.android.service.OnRequestPermissionResultEvent;

import roboguice.RoboGuice;
import roboguice.activity.event.OnContentChangedEvent;
import roboguice.activity.event.OnStopEvent;
import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.EventManager;
import roboguice.inject.ContentViewListener;
import roboguice.inject.RoboInjector;
import roboguice.util.RoboContext;

/**
 * Implementing RoboContext lets RoboGuice keep context-scoped instances for this activity, such as
 * its PermissionService, in getScopedObjectMap.
 */
public abstract class CerberActivity2 extends AppCompatActivity implements HasActive, RoboContext {

    @Inject
    ContentViewListener ignored;
    @Inject
    DatabaseHelper databaseHelper;
    /**
     * Set by injectMembersWithoutViews in onCreate; a start method called before that would find
     * it null.
     */
    @Inject
    IntentManager intentManager;

    /**
     * Set in onCreate. The stop, destroy, content and permission-result hooks all fire through it,
     * so they rely on onCreate having run.
     */
    protected EventManager eventManager;
    /**
     * Backs RoboGuice's context scope for this activity; it starts empty and RoboGuice fills it.
     */
    protected HashMap<Key<?>, Object> scopedObjects = new HashMap<>();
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

    protected Report getReport(final long reportId) {
        return getDatabaseHelper().getReportDao().queryForId(reportId);
    }

    protected void updateReport(final Report report) {
        getDatabaseHelper().getReportDao().update(report);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The injector and event manager are fetched, and non-view members injected, before
        // super.onCreate, so the fields are ready for anything super.onCreate triggers. Views are
        // injected later in onContentChanged, once content exists.
        final RoboInjector injector = RoboGuice.getInjector(this);
        this.eventManager = injector.getInstance(EventManager.class);
        injector.injectMembersWithoutViews(this);
        super.onCreate(savedInstanceState);
        // Fired after super.onCreate, so observers such as the injected ContentViewListener
        // receive the saved state here.
        this.eventManager.fire(new OnCreateEvent<>(this, savedInstanceState));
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
        // The finally block clears the flag and still calls super.onStop even if a stop observer
        // throws.
        try {
            this.eventManager.fire(new OnStopEvent(this));
        } finally {
            this.active = false;
            super.onStop();
        }
    }
    @Override
    protected void onDestroy() {
        // Nested finally blocks: if a destroy observer throws, the injector is still destroyed,
        // and if that fails, super.onDestroy still runs, which Android requires.
        try {
            this.eventManager.fire(new OnDestroyEvent<>(this));
        } finally {
            try {
                // Releases this activity's injector only after observers have seen the destroy
                // event.
                RoboGuice.destroyInjector(this);
            } finally {
                super.onDestroy();
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // View members are injected from the newly set content, as RoboActivity does.
        RoboGuice.getInjector(this).injectViewMembers(this);
        // Fired after views are injected, so observers find the view fields already set.
        this.eventManager.fire(new OnContentChangedEvent(this));
    }

    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        // Returns the field itself, so RoboGuice's additions land in this activity's map.
        return this.scopedObjects;
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The event carries this activity, the request code, the permissions and their results;
        // PermissionService matches it by requestCode.
        eventManager.fire(new OnRequestPermissionResultEvent(this, requestCode, permissions, grantResults));
    }

    protected CerberApplication getCerberApplication() {
        // Casts the application object; if it is not a CerberApplication, this throws.
        return (CerberApplication) getApplication();
    }

}
