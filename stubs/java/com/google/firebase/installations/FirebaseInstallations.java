// Stand-in for com.google.firebase.installations.FirebaseInstallations (needs Google's config and servers).
// The token is an id made once per install (a random UUID kept in the app's SharedPreferences).
package com.google.firebase.installations;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {

	private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

	private FirebaseInstallations() {
	}

	public static FirebaseInstallations getInstance() {
		return INSTANCE;
	}

	public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
		try {
			// There is no Context here, so the Application is looked up.
			Application application = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			SharedPreferences preferences = application.getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
			String id = preferences.getString("id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				preferences.edit().putString("id", id).apply();
			}
			return Tasks.forResult(new InstallationTokenResult(id));
		} catch (ReflectiveOperationException e) {
			return Tasks.forException(e);
		}
	}
}
