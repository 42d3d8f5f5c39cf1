// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base can't run here).
// Answers as a device with Play services does. ConnectionResult is the real one (play-services-basement).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	private GoogleApiAvailability() {
	}

	public static GoogleApiAvailability getInstance() {
		return INSTANCE;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	/** Play services are present, so there is never an error for the user to resolve. */
	public boolean isUserResolvableError(int errorCode) {
		return false;
	}

	/** Never asked for, as isUserResolvableError is always false. */
	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
		return null;
	}
}
