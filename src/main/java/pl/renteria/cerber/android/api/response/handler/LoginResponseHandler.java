/*
 * Response handler for login calls that sends the user back to the login screen on refusal or on a
 * lost connection.
 */
package pl.renteria.cerber.android.api.response.handler;

import android.content.Context;

import pl.renteria.cerber.android.R;

public abstract class LoginResponseHandler extends ResponseHandler {

    protected LoginResponseHandler(Context context) {
        super(context);
    }

    /**
     * Shows an alert whose notification tap opens the login screen, rather than opening that
     * screen at once as the base class does.
     */
    @Override
    protected void onAccessDenied() {
        showAlert(Alert.builder()
                .title(context.getString(R.string.login_error_string))
                .dialogMessage(context.getString(R.string.permission_denied_msg))
                .notificationMessage(context.getString(R.string.permission_denied_msg))
                .positiveButton(new AlertButton(context.getString(R.string.ok_string)))
                .intent(createLoginActivityIntent())
                .build());
    }

    @Override
    protected Alert createNoConnectionAlert() {
        // Keeps the base no-connection texts and buttons and replaces only the tap target.
        Alert alert = super.createNoConnectionAlert();
        alert.setIntent(createLoginActivityIntent());
        return alert;
    }
}
