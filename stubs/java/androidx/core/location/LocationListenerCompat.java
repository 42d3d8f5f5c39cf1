/*
 * Stand-in for androidx.core.location.LocationListenerCompat, which comes with androidx.core 1.7+;
 * the build stays on androidx.core 1.6.0 because aapt v1 can't link 1.7's resources. As in the
 * library, a LocationListener whose callbacks other than onLocationChanged do nothing by default.
 */
package androidx.core.location;

import android.location.LocationListener;
import android.os.Bundle;

public interface LocationListenerCompat extends LocationListener {

    @Override
    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    default void onProviderEnabled(String provider) {
    }

    @Override
    default void onProviderDisabled(String provider) {
    }
}
