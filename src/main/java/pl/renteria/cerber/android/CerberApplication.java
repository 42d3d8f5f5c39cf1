/*
 * Application object that sets up process-wide services at startup and keeps the current login.
 * onCreate turns on Crashlytics, logging and performance collection, opens the shared ORMLite
 * helper, tags Firebase with the last stored login, creates the GPS, Firebase, update and
 * item-status objects, and binds DownloadService asynchronously. setLogin stores the login,
 * publishes that user's Room database through a LiveData and re-tags Firebase, with Room databases
 * cached per login. Activities call requireLogin to get a login or be sent to the login screen,
 * and checkUpdate to start in-app updates.
 */
package pl.renteria.cerber.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.util.Supplier;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallErrorCode;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.common.base.Optional;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.FirebasePerformance;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.Map;

import pl.renteria.cerber.android.service.DownloadService;
import pl.renteria.cerber.android.service.FirebaseService;
import pl.renteria.cerber.android.service.GpsTracker;
import pl.renteria.cerber.android.service.IntentManager;
import pl.renteria.cerber.android.service.ItemStatusService;
import pl.renteria.cerber.android.user.domain.Property;
import pl.renteria.cerber.android.user.domain.User;

import timber.log.Timber;

public class CerberApplication extends Application {

    /**
     * Request code passed to startUpdateFlowForResult; the activity handed to checkUpdate receives
     * the update flow's result under this code.
     */
    public static final int APP_UPDATE_REQUEST_CODE = 5931;

    /**
     * Current user's Room database, or null after logout; setValue is used, so setLogin must run
     * on the main thread.
     */
    private final MutableLiveData<UserDatabase> mUserDatabase = new MutableLiveData<>();
    /**
     * Per-login cache; an entry is replaced when its database is closed, and entries are never
     * removed.
     */
    private final Map<String, UserDatabase> userDatabaseMap = new HashMap<>();

    private DatabaseOpenHelper databaseOpenHelper;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseService firebaseService;
    private AppUpdateManager appUpdateManager;
    private GpsTracker gpsTracker;
    /**
     * Set only by DownloadConnection, so it stays null until the bind in onCreate completes and
     * becomes null again on disconnect.
     */
    private DownloadService mDownloadService;
    private ItemStatusService itemStatusService;
    private String login;
    /**
     * Starts true and is set false only after an ERROR_INSTALL_NOT_ALLOWED failure; nothing sets
     * it back, so from then on checkUpdate does nothing for the rest of the process.
     */
    private boolean checkUpdate = true;

    public MutableLiveData<UserDatabase> getUserDatabase() {
        return mUserDatabase;
    }


    public DatabaseOpenHelper getDatabaseOpenHelper() {
        return this.databaseOpenHelper;
    }

    public GpsTracker getGpsTracker() {
        return gpsTracker;
    }

    public FirebaseService getFirebaseService() {
        return firebaseService;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public String getLogin() {
        return this.login;
    }

    public DownloadService getDownloadService() {
        return mDownloadService;
    }

    public ItemStatusService getItemStatusService() {
        return itemStatusService;
    }

    @Override
    public void onCreate() {

        // Reporting and logging are enabled before the database and service setup below, so
        // failures there are logged.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        CerberApplicationHelper.initTimber();
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true);

        // With readAgain false, the XML defaults are written only if they have not been applied
        // before, so values the user changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // Must be assigned before the login lookup below, because setUserIdInFirebaseServices
        // builds its DatabaseHelper from this field.
        databaseOpenHelper = OpenHelperManager.getHelper(this, DatabaseOpenHelper.class);

        // Also needed before the login lookup, which calls setUserId on this instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            final DatabaseHelper databaseHelper = new DatabaseHelper(databaseOpenHelper);
            // Restores the Firebase user id from the stored last_login property; a missing or
            // blank value skips tagging, and any exception is logged without stopping startup.
            final Property loginProperty = databaseHelper.getPropertyDao().queryForId("last_login");
            if (loginProperty != null && StringUtils.isNotBlank(loginProperty.getValue())) {
                setUserIdInFirebaseServices(loginProperty.getValue());
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        this.gpsTracker = new GpsTracker(this);
        this.firebaseService = new FirebaseService(this);

        this.appUpdateManager = AppUpdateManagerFactory.create(this);

        itemStatusService = new ItemStatusService(this);

        // Binding is asynchronous; getDownloadService returns null until onServiceConnected runs.
        bindService(new Intent(this, DownloadService.class), new DownloadConnection(), Context.BIND_AUTO_CREATE);

        super.onCreate();
    }

    /**
     * Asks Play for update info and acts when the result arrives. An available update that allows
     * IMMEDIATE starts only if canImmediateUpdate returns true at that moment, not at call time;
     * an update already in progress is resumed regardless of the supplier.
     */
    public void checkUpdate(final Activity activity, Supplier<Boolean> canImmediateUpdate) {
        if (this.checkUpdate) {
            try {
                appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(appUpdateInfo -> {
                            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                if (canImmediateUpdate.get()) {
                                    update(appUpdateInfo, activity);
                                }
                            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                update(appUpdateInfo, activity);
                            }
                        })
                        .addOnFailureListener(exception -> {
                            Timber.w("CerberApplication.checkUpdate.onFailure");
                            if (exception instanceof InstallException && ((InstallException) exception).getErrorCode() == InstallErrorCode.ERROR_INSTALL_NOT_ALLOWED) {
                                Timber.w("The download/install is not allowed, due to the current device state (e.g. ;low battery, low disk space, ...).");
                                // Stops all further checks in this process, e.g. after a failure
                                // caused by low battery or low disk space.
                                checkUpdate = false;
                            } else {
                                Timber.e(exception);
                            }
                        });
            } catch (Exception e) {
                Timber.e(e, "CerberApplication.checkUpdate");
                // A synchronous failure recreates the update manager for the next call; this call
                // does not retry.
                this.appUpdateManager = AppUpdateManagerFactory.create(this);
            }
        }
    }

    private void update(final AppUpdateInfo appUpdateInfo, final Activity activity) {
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, APP_UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            Timber.e(e, "CerberApplication.update");
        }
    }

    /**
     * Order matters: the login is stored first, then the user's database is published, then
     * Firebase is tagged; passing null publishes a null database and skips tagging.
     */
    public void setLogin(String login) {
        this.login = login;
        initUserDatabase(login);
        setUserIdInFirebaseServices(login);
    }

    private void initUserDatabase(String login) {
        if (login != null) {
            mUserDatabase.setValue(getUserDatabase(login));
        } else {
            mUserDatabase.setValue(null);
        }
    }

    /**
     * A blank id changes nothing. The company lookup has its own try, so a failure there still
     * leaves the user id set in Crashlytics and Analytics.
     */
    private void setUserIdInFirebaseServices(String userId) {
        if (StringUtils.isNotBlank(userId)) {
            FirebaseCrashlytics.getInstance().setUserId(userId);
            mFirebaseAnalytics.setUserId(userId);
            try {
                final DatabaseHelper databaseHelper = new DatabaseHelper(this.databaseOpenHelper);
                long companyId = ObjectUtils.firstNotNull(databaseHelper.getCompanyIdByUserLogin(userId), -1L);
                Firebase.setCustomKey("companyId", companyId);
                mFirebaseAnalytics.setUserProperty("company_id", Long.toString(companyId));
            } catch (Exception e) {
                Timber.e(e, "CerberApplication.setUserIdInFirebaseServices(%s)", userId);
            }
        }
    }

    /**
     * Builds a new DatabaseHelper on every call; the result is absent when no one is logged in or
     * no user matches the stored login.
     */
    public Optional<User> getLoggedInUser() {
        if (this.login != null) {
            return Optional.fromNullable(new DatabaseHelper(this).findUserByLogin(this.login));
        }
        return Optional.absent();
    }

    /**
     * Reuses the cached database only while it is open; otherwise it builds one in the file login
     * plus -cerber.db, e.g. demo gives demo-cerber.db. fallbackToDestructiveMigration makes Room
     * drop and recreate tables when no migration covers a schema change, so that user's local data
     * is lost.
     */
    public UserDatabase getUserDatabase(String login) {
        UserDatabase userDatabase = this.userDatabaseMap.get(login);
        if (userDatabase == null || !userDatabase.isOpen()) {
            userDatabase = Room.databaseBuilder(this, UserDatabase.class, (login + "-cerber.db"))
                    .setQueryExecutor(UserDatabase.QUERY_EXECUTOR)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        this.userDatabaseMap.put(login, userDatabase);
        return userDatabase;
    }

    /**
     * Keeps mDownloadService in step with the bind started in onCreate.
     */
    private class DownloadConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mDownloadService = ((DownloadService.IDownloadBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {

            mDownloadService = null;
        }
    }

    /**
     * Returns the given login, else the application's login. When both are null it opens the login
     * screen, forwarding an intent that reopens this activity class with the current extras,
     * finishes the activity and returns null, so callers must check for null before using the
     * result.
     */
    public String requireLogin(Activity activity, String login) {
        if (login == null) {
            login = this.getLogin();
        }
        if (login == null) {
            final Intent activityIntent = activity.getIntent();
            if (activityIntent == null) {
                // With no intent to copy, the login screen is opened without a return intent.
                new IntentManager(activity).startLoginActivity();
            } else {
                final Intent intent = new Intent(activity, activity.getClass());
                intent.putExtras(activityIntent);
                new IntentManager(activity).startLoginActivity(intent);
            }
            activity.finish();
        }
        return login;
    }
}
