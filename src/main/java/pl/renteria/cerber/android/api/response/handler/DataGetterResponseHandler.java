/*
 * Base for handlers of data-fetching calls. A lost connection yields a yes/no alert whose yes
 * retries by calling onStatusOK with a null body. The alert's notification leads to the dashboard
 * or to a facility screen, with login and facilityId passed as extras.
 */
package pl.renteria.cerber.android.api.response.handler;

import android.content.Context;
import android.content.Intent;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.ui.DashboardActivity;

public abstract class DataGetterResponseHandler extends ResponseHandler {
    private final String login;
    private final Long facilityId;

    public DataGetterResponseHandler(Context context, String login, Long facilityId) {
        super(context);
        this.login = login;
        this.facilityId = facilityId;
    }

    @Override
    protected Alert createNoConnectionAlert() {
        Alert alert = Alert.builder()
                .title(context.getString(R.string.internet_connection_string))
                .dialogMessage(context.getString(R.string.api_error_string))
                .notificationMessage(context.getString(R.string.api_error_short_string))
                .positiveButton(new ActionAlertButton(context.getString(R.string.yes_string)){
                    @Override
                    public void onClick() {
                        // Subclasses must accept a null responseBody here, since no reply was
                        // received.
                        onStatusOK(null);
                    }
                })
                .negativeButton(new AlertButton(context.getString(R.string.no_string)))
                .build();

        // A null facilityId means the call was not tied to a facility, so a notification tap
        // returns to the dashboard; otherwise it reopens that facility.
        if(facilityId == null) {
            alert.setIntent(createDashboardActivityIntent());
        } else {
            alert.setIntent(createFacilityActivityIntent());
        }

        return alert;
    }

    private Intent createDashboardActivityIntent() {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.putExtra("login", login);
        return intent;
    }

    private Intent createFacilityActivityIntent() {
        Intent intent = new Intent(context, FacilityActivity.class);
        intent.putExtra("login", login);
        // Stored as a Long extra, so the receiving screen must read it as a long.
        intent.putExtra("facility_id", facilityId);
        return intent;
    }
}
