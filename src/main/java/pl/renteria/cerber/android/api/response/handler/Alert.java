/*
 * Describes a message for the user and shows it as either a modal dialog or a system notification,
 * depending on whether the given context is a visible Activity. Instances come from AlertBuilder,
 * and the setters let handlers change fields, such as the intent, after building. dialogMessage
 * and the buttons are used only by the dialog, notificationMessage and intent only by the
 * notification, and title by both. A button runs code only when it is an ActionAlertButton.
 */
package pl.renteria.cerber.android.api.response.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.ui.HasActive;

public class Alert {
    /**
     * Fixed id, so each notification posted here replaces the previous one rather than stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "cerber";
    private String title;
    private String notificationMessage;
    private String dialogMessage;
    private AlertButton positiveButton;
    private AlertButton negativeButton;
    private Intent intent;

    public void setDialogMessage(final String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public void setIntent(final Intent intent) {
        this.intent = intent;
    }

    public void setNegativeButton(final AlertButton negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void setNotificationMessage(final String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public void setPositiveButton(final AlertButton positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Package-private; outside the package, AlertBuilder.build is the way to create one.
     */
    Alert(final String title, final String notificationMessage, final String dialogMessage, final AlertButton positiveButton, final AlertButton negativeButton, final Intent intent) {
        this.title = title;
        this.notificationMessage = notificationMessage;
        this.dialogMessage = dialogMessage;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.intent = intent;
    }

    public static AlertBuilder builder() {
        return new AlertBuilder();
    }

    public String getTitle() {
        return title;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public AlertButton getPositiveButton() {
        return positiveButton;
    }

    public AlertButton getNegativeButton() {
        return negativeButton;
    }

    public Intent getIntent() {
        return intent;
    }

    public void show(Context context) {
        // A dialog needs an Activity that implements HasActive, reports itself active and is not
        // finishing. Any other context, including a plain Context or an inactive screen, gets a
        // notification instead.
        if (context instanceof Activity && ((context instanceof HasActive && ((HasActive) context).isActive()) &&
                !((Activity) context).isFinishing())) {
            showDialog((Activity) context);
        } else {
            showNotification(context);
        }
    }

    private void showDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Null parts are skipped, so the dialog shows no empty title or message.
        if(getTitle() != null) {
            builder.setTitle(getTitle());
        }

        if(getDialogMessage() != null) {
            builder.setMessage(getDialogMessage());
        }

        if (getPositiveButton() != null) {
            // A plain AlertButton gets a listener that does nothing; AlertDialog closes the dialog
            // on any button press either way.
            builder.setPositiveButton(getPositiveButton().getText(), (di, i) -> {
                if (getPositiveButton() instanceof ActionAlertButton) {
                    ((ActionAlertButton) getPositiveButton()).onClick();
                }
            });
        }

        if (getNegativeButton() != null) {
            builder.setNegativeButton(getNegativeButton().getText(), (di, i) -> {
                if (getNegativeButton() instanceof ActionAlertButton) {
                    ((ActionAlertButton) getNegativeButton()).onClick();
                }
            });
        }

        final AlertDialog dialog = builder.create();

        // Outside taps must not dismiss the dialog, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);

        DialogManager.showDialog(context, dialog);
    }

    private void showNotification(Context context) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, notificationChannel(context));

        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Max priority and the defaults set below apply to devices without channels; on newer
        // devices the channel's high importance governs.
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        // The notification disappears once it is tapped.
        mBuilder.setAutoCancel(true);

        mBuilder.setContentTitle(getTitle());
        mBuilder.setContentText(getNotificationMessage());

        // Tapping then launches this intent through a TaskStackBuilder pending intent; without an
        // intent, tapping opens nothing.
        if(getIntent() != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(getIntent());

            // Request code 0 is shared by every alert. CANCEL_CURRENT voids any earlier matching
            // pending intent before making this one, so an old notification cannot open with stale
            // extras. Android 12 requires the IMMUTABLE mutability flag when the app targets it.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(
                            0,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
                    );
            mBuilder.setContentIntent(resultPendingIntent);
        }

        Notification notification = mBuilder.build();
        // DEFAULT_ALL asks for default sound, vibration and lights on devices that ignore channel
        // settings.
        notification.defaults = Notification.DEFAULT_ALL;
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(NOTIFICATION_ID, notification);
    }

    /**
     * The app's notification channel, which Android 8 and later need to post a notification;
     * creating it again changes nothing.
     */
    public static String notificationChannel(final Context context) {
        // The channel is named from the app_name resource; HIGH importance lets its notifications
        // appear as heads-up notifications.
        NotificationManagerCompat.from(context).createNotificationChannel(new NotificationChannelCompat.Builder(
                CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH).setName(context.getString(R.string.app_name)).build());
        return CHANNEL_ID;
    }

    /**
     * Fluent builder: each setter returns the builder, and build copies the fields into a new
     * Alert, so one builder can make several alerts. Fields that were never set stay null.
     */
    public static class AlertBuilder {
        private String title;
        private String notificationMessage;
        private String dialogMessage;
        private AlertButton positiveButton;
        private AlertButton negativeButton;
        private Intent intent;

        /**
         * Package-private; obtained through Alert.builder.
         */
        AlertBuilder() {
        }

        public Alert build() {
            return new Alert(this.title, this.notificationMessage, this.dialogMessage, this.positiveButton, this.negativeButton, this.intent);
        }

        public AlertBuilder dialogMessage(final String dialogMessage) {
            this.dialogMessage = dialogMessage;
            return this;
        }

        public AlertBuilder intent(final Intent intent) {
            this.intent = intent;
            return this;
        }

        public AlertBuilder negativeButton(final AlertButton negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public AlertBuilder notificationMessage(final String notificationMessage) {
            this.notificationMessage = notificationMessage;
            return this;
        }

        public AlertBuilder positiveButton(final AlertButton positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public AlertBuilder title(final String title) {
            this.title = title;
            return this;
        }

        /**
         * Debug text listing every field; the buttons and the intent print through their own
         * toString.
         */
        @Override
        public String toString() {
            return "Alert.AlertBuilder(title=" + this.title + ", notificationMessage=" + this.notificationMessage + ", dialogMessage=" + this.dialogMessage + ", positiveButton=" + this.positiveButton + ", negativeButton=" + this.negativeButton + ", intent=" + this.intent + ")";
        }
    }
}
