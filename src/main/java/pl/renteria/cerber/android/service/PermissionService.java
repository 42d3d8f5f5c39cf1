/*
 * Asks Android for runtime permissions on behalf of one activity and runs the callbacks the caller
 * supplies once the outcome is known. requestPermissionAndRun first checks whether any of the
 * permissions is already held, and if so runs the granted callback at once. Otherwise it may show
 * a rationale, then calls requestPermissionDirectly, which stores the callbacks under a new
 * request code before making the request. The activity base classes fire an
 * OnRequestPermissionResultEvent from onRequestPermissionsResult, and the observer registered in
 * the constructor looks the callbacks up by that code.
 */
package pl.renteria.cerber.android.service;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.inject.Inject;

import java.util.Map;
import java.util.Objects;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.R;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.inject.ContextSingleton;

import timber.log.Timber;

/**
 * RoboGuice scopes this to the context, so each activity gets one instance, with one observer and
 * one pair of callback maps.
 */
@ContextSingleton
public class PermissionService {

    /**
     * Rationale string per permission; getPermissionRationale gives any permission not listed here
     * the default rationale.
     */
    private static final Map<String, Integer> PERMISSION_RATIONALE_MAP =
            ImmutableMap.of(Manifest.permission.CAMERA, R.string.camera_permission_rationale,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.write_external_storage_permission_rationale,
                    Manifest.permission.ACCESS_FINE_LOCATION, R.string.access_fine_location_permission_rationale);

    /**
     * Static, so codes keep rising across all instances: the first request gets 1, the next 2.
     * Each instance still reacts only to codes it stored itself.
     */
    private static int requestCode = 0;

    /**
     * Callbacks keyed by request code, filled by requestPermissionDirectly and read by the result
     * observer. The rejected map holds entries only for requests made with a rejection callback.
     */
    private final Map<Integer, Runnable> onPermissionGrantedMap = Maps.newHashMap();
    private final Map<Integer, Runnable> onPermissionRejectedMap = Maps.newHashMap();
    private final Activity activity;

    @Inject
    public PermissionService(final Context context) {
        // The context must be an Activity, because it is used to check, request and explain
        // permissions; any other context fails this cast.
        this.activity = (Activity) context;
        RoboGuice.getInjector(activity).getInstance(EventManager.class).registerObserver(OnRequestPermissionResultEvent.class, event -> {
            final OnRequestPermissionResultEvent resultEvent = (OnRequestPermissionResultEvent) event;
            Firebase.setCustomKey("onRequestPermissionResultEvent", resultEvent.toString());
            final Runnable onPermissionGranted = onPermissionGrantedMap.get(resultEvent.getRequestCode());
            final Runnable onPermissionRejected = onPermissionRejectedMap.get(resultEvent.getRequestCode());
            final int[] grantResults = resultEvent.getGrantResults();
            // A null granted callback means this instance did not store this code, so the event is
            // ignored.
            if (onPermissionGranted != null) {
                boolean granted = false;
                for (final int grantResult : grantResults) {
                    // One granted entry is enough. An empty array, as when the request is
                    // cancelled, counts as rejected.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                        break;
                    }
                }
                if (granted) {
                    onPermissionGranted.run();
                } else if (onPermissionRejected != null) {
                    onPermissionRejected.run();
                } else {
                    // With no rejection callback, the user is told why the first requested
                    // permission is needed. For example, a denied CAMERA request shows the camera
                    // rationale with only an OK button.
                    if (resultEvent.getPermissions().length > 0) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setMessage(getPermissionRationale(resultEvent.getPermissions()[0]))
                                .setPositiveButton(R.string.ok_string, null)
                                .create();
                        DialogManager.showDialog(activity, alertDialog);
                    } else {
                        Timber.i("Received onRequestPermissionResultEvent without permissions.");
                    }
                }
            }
        });
    }

    public void requestPermissionAndRun(@NonNull final String permission, @NonNull final Runnable onPermissionGranted) {
        Objects.requireNonNull(permission, "permission is marked non-null but is null");
        Objects.requireNonNull(onPermissionGranted, "onPermissionGranted is marked non-null but is null");
        // No rejection callback is passed, so a denial ends in the rationale dialog shown by the
        // constructor's observer.
        requestPermissionAndRun(new String[]{permission}, onPermissionGranted, null);
    }

    public void requestPermissionAndRun(@NonNull final String[] permissions, @NonNull final Runnable onPermissionGranted, @Nullable final Runnable onPermissionRejected) {
        Objects.requireNonNull(permissions, "permissions is marked non-null but is null");
        Objects.requireNonNull(onPermissionGranted, "onPermissionGranted is marked non-null but is null");
        boolean granted = false;
        // One held permission is enough. For {CAMERA, ACCESS_FINE_LOCATION} with only location
        // granted, onPermissionGranted runs at once and no request is made.
        for (final String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                break;
            }
        }
        if (!granted) { // request permissions
            @Nullable String permissionForRationale = null;
            // The first permission the system flags for an explanation picks the rationale text;
            // if none is flagged, the request goes out with no dialog.
            for (final String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    permissionForRationale = permission;
                    break;
                }
            }
            if (permissionForRationale != null) {
                // The request is handed to the rationale dialog as its follow-up action instead of
                // being made here.
                DialogManager.showRationale(activity, getPermissionRationale(permissionForRationale),
                        () -> requestPermissionDirectly(permissions, onPermissionGranted, onPermissionRejected));
            } else {
                requestPermissionDirectly(permissions, onPermissionGranted, onPermissionRejected);
            }
        } else {
            onPermissionGranted.run();
        }
    }

    @StringRes
    private int getPermissionRationale(final String permission) {
        final Integer permissionRationale = PERMISSION_RATIONALE_MAP.get(permission);
        if (permissionRationale != null) {
            return permissionRationale;
        }
        return R.string.default_permission_rationale;
    }

    private void requestPermissionDirectly(@NonNull final String[] permissions, @NonNull final Runnable onPermissionGranted, @Nullable final Runnable onPermissionRejected) {
        Objects.requireNonNull(permissions, "permissions is marked non-null but is null");
        Objects.requireNonNull(onPermissionGranted, "onPermissionGranted is marked non-null but is null");
        // The code is bumped and the callbacks stored before the request, so the observer can find
        // them when the result event arrives.
        requestCode++;
        onPermissionGrantedMap.put(requestCode, onPermissionGranted);
        if (onPermissionRejected != null) {
            onPermissionRejectedMap.put(requestCode, onPermissionRejected);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

}
