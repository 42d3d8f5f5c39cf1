// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (needs Google's config and servers).
// Writes what it is given to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

	private static final String TAG = "FirebaseCrashlytics";
	private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

	private FirebaseCrashlytics() {
	}

	public static FirebaseCrashlytics getInstance() {
		return INSTANCE;
	}

	public void setCrashlyticsCollectionEnabled(boolean enabled) {
		Log.d(TAG, "collection enabled: " + enabled);
	}

	public void setUserId(String identifier) {
		Log.d(TAG, "user id: " + identifier);
	}

	public void setCustomKey(String key, String value) {
		Log.d(TAG, "key " + key + " = " + value);
	}

	public void setCustomKey(String key, int value) {
		Log.d(TAG, "key " + key + " = " + value);
	}

	public void setCustomKey(String key, long value) {
		Log.d(TAG, "key " + key + " = " + value);
	}

	public void log(String message) {
		Log.d(TAG, message);
	}

	/**
	 * Only logs at warning level with the throwable attached; the real method queues a non-fatal
	 * crash report.
	 */
	public void recordException(Throwable throwable) {
		Log.w(TAG, "recorded exception", throwable);
	}
}
