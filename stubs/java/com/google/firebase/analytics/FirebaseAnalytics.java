// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (needs Google's config and servers).
// Writes what it is given to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {

	private static final String TAG = "FirebaseAnalytics";
	private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

	public static class Param {
		public static final String METHOD = "method";
	}

	public static class Event {
		public static final String LOGIN = "login";
	}

	private FirebaseAnalytics() {
	}

	/**
	 * The context is ignored; the real getInstance uses it to set up the shared instance.
	 */
	public static FirebaseAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public void logEvent(String name, Bundle params) {
		Log.d(TAG, "event " + name + ": " + params);
	}

	public void setUserId(String id) {
		Log.d(TAG, "user id: " + id);
	}

	public void setUserProperty(String name, String value) {
		Log.d(TAG, "user property " + name + " = " + value);
	}
}
