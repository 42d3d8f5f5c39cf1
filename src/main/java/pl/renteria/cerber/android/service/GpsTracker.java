/*
 * Saves a GPS position for a report into the local database. Tracking runs only when the GPS
 * provider is enabled and fine location permission is granted. Each accepted fix becomes a GpsScan
 * linked to the report loaded by its id. Several reports can be tracked at once, because every
 * start owns its own listener and timer.
 */
package pl.renteria.cerber.android.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationListenerCompat;

import java.util.Timer;
import java.util.TimerTask;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.DatabaseHelper;
import pl.renteria.cerber.android.report.domain.GpsScan;

import timber.log.Timber;

/**
 * Each start registers a fresh listener that collects one GPS fix for the report. It stops after
 * the first fix newer than its start, or after TRACKING_TIME.
 */
public class GpsTracker {

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 30; // 30 secs

    // Wait max 5 minutes for location change and stop tracking after that time
    private static final long TRACKING_TIME = 5 * 1000 * 60; // 5 min

    private final CerberApplication application;

    /**
     * Set once in the constructor from the application's system services.
     */
    protected LocationManager locationManager;

    public GpsTracker(CerberApplication application) {
        this.application = application;
        // A failure here is only logged.
        try {
            this.locationManager =
                    (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Both checks must pass; a disabled GPS provider or missing ACCESS_FINE_LOCATION permission
     * gives false, and startGPSTracking then does nothing.
     */
    public boolean canTrack(Context context) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void startGPSTracking(Context context, long reportId) {
        if (canTrack(context)) {
            try {
                // Fixes come at most every 30 seconds and after 10 meters of movement. The
                // listener is not kept here, so only its own timer or its first accepted fix
                // removes it.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, new GpsListener(reportId));
            } catch (SecurityException ex) {
                Timber.e(ex);
            }
        }
    }

    private class GpsListener implements LocationListenerCompat {

        /**
         * One timer per listener; it is cancelled once a fix is accepted.
         */
        private final Timer timer;
        private final long trackingStartTime;
        private final long reportId;

        GpsListener(long reportId) {
            this.reportId = reportId;
            // Wall-clock milliseconds, the same scale as Location.getTime, so cached fixes taken
            // before this start can be told apart.
            this.trackingStartTime = System.currentTimeMillis();
            this.timer = new Timer();
            // Timeout path: after 300000 ms without an accepted fix the listener is removed and
            // nothing is saved.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Timber.d("Didn't receive any valid location change");
                    locationManager.removeUpdates(GpsListener.this);
                }
            }, TRACKING_TIME);
        }

        @Override
        public void onLocationChanged(Location location) {
            Timber.d("Location changed=%s", location);
            // Example: with tracking started at 5000 ms, a fix stamped 4000 is skipped and the
            // listener keeps waiting for a newer one.
            if (location.getTime() < trackingStartTime) {
                Timber.d("Old location=%d (before=%d)", location.getTime(), trackingStartTime);
                // ignore, it has to be newer than the start of tracking
                return;
            }

            // Stopping the timer and the updates first means neither a second fix nor the timeout
            // acts on this listener again.
            timer.cancel();
            locationManager.removeUpdates(this);

            saveGPSScan(location);
        }

        private void saveGPSScan(Location location) {
            if (location == null) {
                return;
            }

            GpsScan scan = new GpsScan(location);
            // A new DatabaseHelper is made for each save on the application's open helper; the
            // report is loaded first so the scan is inserted already linked to it.
            DatabaseHelper helper =
                    new DatabaseHelper(application.getDatabaseOpenHelper());
            scan.setReport(helper.getReportDao().queryForId(reportId));
            helper.getGpsScanDao().create(scan);
        }
    }
}
