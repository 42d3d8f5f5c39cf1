/*
 * Turns Firebase Cloud Messaging data payloads into system notifications about intervention
 * requests. A notification is posted only when the payload has both login and facility_id;
 * otherwise the gap is reported to Crashlytics and nothing is shown. Tapping the notification
 * opens the intervention request screen, with the payload values as extras and a back stack built
 * from the dashboard and interventions screens.
 */
package pl.renteria.cerber.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.response.handler.Alert;
import pl.renteria.cerber.android.report.ui.InterventionRequestActivity;
import pl.renteria.cerber.android.report.ui.InterventionsActivity;
import pl.renteria.cerber.android.ui.DashboardActivity;

public class FcmIntentService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(final RemoteMessage remoteMessage) {
		// Messages with an empty data map, such as pure notification messages, produce nothing
		// here.
		if (!remoteMessage.getData().isEmpty()) {
			sendNotification(remoteMessage.getData());
		}
	}

	private void sendNotification(final Map<String, String> data) {
		// Only these two keys are checked; any other absent key just yields null from data.get and
		// a null extra below.
		if (!data.containsKey("login") || !data.containsKey("facility_id")) {
			FirebaseCrashlytics.getInstance().recordException(
					new IllegalArgumentException("Bundle is missing required fields: " + data));
			return;
		}

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder =
				new NotificationCompat.Builder(this, Alert.notificationChannel(this)).setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle("Cerber - " + data.get("subject"))
						.setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("text")))
						.setContentText(data.get("text"));

		Intent intent = new Intent(this, InterventionRequestActivity.class);
		intent.putExtra("login", data.get("login"));
		// facility_id arrives as text and is stored as a long; a non-numeric value throws
		// NumberFormatException here.
		intent.putExtra("facility_id", Long.parseLong(data.get("facility_id")));

		intent.putExtra("date", data.get("date"));
		intent.putExtra("client_name", data.get("client_name"));
		intent.putExtra("facility_name", data.get("facility_name"));
		intent.putExtra("facility_address", data.get("facility_address"));
		intent.putExtra("reporter_name", data.get("reporter_name"));
		intent.putExtra("reporter_phone", data.get("reporter_phone"));
		intent.putExtra("message", data.get("message"));

		// Back from the request screen leads to the interventions list and then the dashboard.
		// FLAG_CANCEL_CURRENT replaces an earlier pending intent with request code 0 so the new
		// extras apply, and FLAG_IMMUTABLE stops later changes.
		builder.setContentIntent(
				TaskStackBuilder.create(this).addNextIntent(
						new Intent(this, DashboardActivity.class).putExtra("login",
								data.get("login"))).addNextIntent(
						new Intent(this, InterventionsActivity.class).putExtra("login",
								data.get("login"))).addNextIntent(intent)
						.getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

		Notification notification = builder.build();
		// Default sound, vibration and lights.
		notification.defaults = Notification.DEFAULT_ALL;
		// The id is the payload map's hashCode, so an identical payload replaces its earlier
		// notification while different payloads normally add new ones.
		notificationManager.notify(data.hashCode(), notification);
	}
}
