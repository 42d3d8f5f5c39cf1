/*
 * Handles the server reply to sending a report. Success and connection failure each show an alert
 * that leads back to the dashboard. A connection failure also offers a retry, which resends the
 * same report through ReportSender with this handler, so each retry's outcome comes back here. A
 * validation rejection is read as a list of QR-code clashes, which is turned into text and shown
 * with an intent that reopens the current screen.
 */
package pl.renteria.cerber.android.api.response.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.ReportSender;
import pl.renteria.cerber.android.api.response.ItemView;
import pl.renteria.cerber.android.api.response.JSendResponseData;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.ui.DashboardActivity;

public class ReportResponseHandler extends ResponseHandler {
    private final String login;
    private final Report report;

    public ReportResponseHandler(Context context, String login, Report report) {
        super(context);
        this.login = login;
        this.report = report;
    }

    @Override
    protected void onStatusOK(String responseBody) {
        showAlert(createStatusOkAlert());
    }

    private Alert createStatusOkAlert() {
        return Alert.builder()
                .title(context.getString(R.string.report_sending_string))
                .dialogMessage(context.getString(R.string.raport_sent_string))
                .notificationMessage(context.getString(R.string.raport_sent_string))
                .positiveButton(new ActionAlertButton(context.getString(R.string.ok_string)){
                    @Override
                    public void onClick() {
                        // The dialog's OK goes to the dashboard, the same place the notification
                        // tap leads.
                        context.startActivity(createDashboardIntent());
                    }
                })
                .intent(createDashboardIntent())
                .build();
    }

    @Override
    protected Alert createNoConnectionAlert() {
        return Alert.builder()
                .title(context.getString(R.string.report_sending_string))
                .dialogMessage(context.getString(R.string.raport_send_problem_string))
                .notificationMessage(context.getString(R.string.raport_send_problem_string))
                .positiveButton(new ActionAlertButton(context.getString(R.string.again_string)){
                    @Override
                    public void onClick() {
                        // Retries with this same handler, so a repeated failure shows this alert
                        // again.
                        sendReport();
                    }
                })
                .negativeButton(new ActionAlertButton(context.getString(R.string.later_string)){
                    @Override
                    public void onClick() {
                        context.startActivity(createDashboardIntent());
                    }
                })
                .intent(createDashboardIntent())
                .build();
    }

    private Intent createDashboardIntent() {
        return new Intent(this.context, DashboardActivity.class)
                .putExtra("login", login);
    }

    /**
     * A null message, left when the item list cannot be read, gives a dialog with a title only.
     */
    private Alert createDuplicateQrAlert(String message) {
        return Alert.builder()
                .title(context.getString(R.string.report_duplicate_qr_code))
                .positiveButton(new AlertButton(context.getString(R.string.ok_string)))
                .intent(createActivityIntent())
                .dialogMessage(message)
                .notificationMessage(message)
                .build();
    }

    @Override
    protected void onUnprocessableEntity(JSendResponseData data) {
        // Without JSend data there is nothing to describe, so no alert is shown.
        if(data == null) return;

        List<ItemView> items = null;
        try {
            // The anonymous TypeToken subclass keeps the generic List<ItemView> type that Gson
            // needs to build ItemView elements.
            Type listType = new TypeToken<List<ItemView>>() {}.getType();
            // The items entry is expected as a string holding a JSON array. A different type,
            // missing data or bad JSON is caught and recorded in Crashlytics, and items stays
            // null.
            items = new Gson().fromJson((String) data.getData().get("items"), listType);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        String msg = null;
        if(items != null) {
            StringBuilder fullMessage = new StringBuilder();
            // Each clash gives one block: the local item found by the reported QR code, a fixed
            // separator line, the server's item, then its facility. For local label A, number 3,
            // key K1, server type B, number 0 and facility F, the block reads A nr 3 (K1), the
            // separator, B, then F.
            for(ItemView itemView: items) {
                Item item = databaseHelper.getItemByQRCode(itemView.getQRCode());
                fullMessage.append(item.getCustomItemType().getLabel());
                // Numbers of zero or below are left out, as is a null key.
                if(item.getLocalNumber().intValue() > 0) {
                    fullMessage.append(" nr ");
                    fullMessage.append(item.getLocalNumber());
                }
                if(item.getKey() != null) {
                    fullMessage.append(" (");
                    fullMessage.append(item.getKey());
                    fullMessage.append(") ");
                }
                fullMessage.append("\n\r ma taki sam kod jak urządzenie:\n\r");

                fullMessage.append(itemView.getType());
                if(itemView.getLocalNumber() != null && itemView.getLocalNumber().intValue() > 0) {
                    fullMessage.append(" nr ");
                    fullMessage.append(itemView.getLocalNumber());
                }
                fullMessage.append("\n\r");

                fullMessage.append(itemView.getFacility());
                fullMessage.append("\n\r\n\r");
            }

            msg = fullMessage.toString();
        }

        showAlert(createDuplicateQrAlert(msg));
    }

    /**
     * Reopens the screen that sent the report, passing login and the report's local id. A
     * non-Activity context gives null, so the notification has nothing to open.
     */
    private Intent createActivityIntent() {
        if(context instanceof Activity) {
            Intent intent = new Intent(context, context.getClass());
            intent.putExtra("login", login);
            if(report != null) {
                intent.putExtra("report_id", report.getLocalId());
            }

            return intent;
        }

        return null;
    }

    /**
     * A new ReportSender each time, with the same login and report, reports back to this handler.
     */
    private void sendReport() {
        new ReportSender(context, this, login, report).send();
    }
}
