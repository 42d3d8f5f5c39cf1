/*
 * Base handler that turns a request's status into UI. onResponse picks one hook per status. Most
 * hooks build an Alert and pass it to showAlert, which shows it as a dialog or a notification
 * depending on the context. Subclasses must supply onStatusOK and may override the other protected
 * hooks; each handler opens its own DatabaseHelper on the given context.
 */
package pl.renteria.cerber.android.api.response.handler;

import android.content.Context;
import android.content.Intent;

import pl.renteria.cerber.android.DatabaseHelper;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.DataProcessingStatus;
import pl.renteria.cerber.android.api.response.JSendResponseData;
import pl.renteria.cerber.android.user.ui.LoginActivity;

public abstract class ResponseHandler implements IResponseHandler {
    protected Context context;
    protected final DatabaseHelper databaseHelper;

    protected ResponseHandler(Context context) {
        this.context = context;
        databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public void onResponse(DataProcessingStatus status, String responseBody, JSendResponseData jSendResponseData) {
        // Both error statuses share the no-connection path. Any status not listed throws, and a
        // null status makes the switch itself throw NullPointerException.
        switch (status) {
            case ACCESS_DENIED:
                onAccessDenied();
                break;
            case FORBIDDEN:
                onForbidden();
                break;
            case ADDITIONAL_PROCESS_ERROR:
            case CONNECTION_ERROR:
                onNoConnection();
                break;
            case UNPROCESSABLE_ENTITY:
                onUnprocessableEntity(jSendResponseData);
                break;
            case STATUS_OK:
                onStatusOK(responseBody);
                break;
            default:
                throw new IllegalArgumentException("Can't process status: " + status);
        }
    }

    /**
     * Default for handlers that do not expect validation errors: it throws, carrying the server
     * message when data exists.
     */
    protected void onUnprocessableEntity(JSendResponseData data) {
        throw new UnsupportedOperationException(data == null ? null : data.getMessage());
    }

    protected void onAccessDenied() {
        context.startActivity(createLoginActivityIntent());
    }

    private void onForbidden() {
        showAlert(Alert.builder()
                .title(context.getString(R.string.alert_forbidden_title))
                .dialogMessage(context.getString(R.string.alert_forbidden_message))
                .notificationMessage(context.getString(R.string.alert_forbidden_message))
                .positiveButton(new AlertButton(context.getString(R.string.ok_string)))
                .build());
    }

    protected void onNoConnection() {
        showAlert(createNoConnectionAlert());
    }

    /**
     * Generic alert with only an OK button; subclasses override it to add retries or a tap target.
     */
    protected Alert createNoConnectionAlert() {
        return Alert.builder()
                .title(context.getString(R.string.internet_connection_string))
                .dialogMessage(context.getString(R.string.no_internet_msg))
                .notificationMessage(context.getString(R.string.no_internet_msg))
                .positiveButton(new AlertButton(context.getString(R.string.ok_string)))
                .build();
    }

    protected abstract void onStatusOK(String responseBody);

    protected void showAlert(Alert alert) {
        alert.show(context);
    }

    /**
     * NEW_TASK lets this start from a non-Activity context; CLEAR_TOP drops screens above an
     * existing login screen.
     */
    protected Intent createLoginActivityIntent() {
        return new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
