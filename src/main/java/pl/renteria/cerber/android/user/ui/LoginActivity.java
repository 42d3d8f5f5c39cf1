/*
 * Login screen that shows the app version, pre-fills the last successful login and sends
 * credentials to the server through AuthenticateRequest. If the server cannot be reached, the
 * login is accepted when a local user row matches the login and MD5 of the password. After either
 * kind of success it saves the login, makes sure a Firebase installation token has been sent to
 * the backend for this login, and opens the calling Intent or the dashboard. The registration
 * token and its owner login are kept in private shared preferences, so a change of user triggers a
 * new registration.
 */
package pl.renteria.cerber.android.user.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import pl.renteria.cerber.android.Analytics;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.AuthenticateRequest;
import pl.renteria.cerber.android.api.DataProcessingStatus;
import pl.renteria.cerber.android.api.RegisterSender;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.api.response.handler.LoginResponseHandler;
import pl.renteria.cerber.android.databinding.LoginActivityBinding;
import pl.renteria.cerber.android.service.CryptoService;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.ui.CerberActivity2;
import pl.renteria.cerber.android.user.domain.Property;
import pl.renteria.cerber.android.user.domain.User;

import timber.log.Timber;

public class LoginActivity extends CerberActivity2 {

	/**
	 * Request code for the Google Play Services error resolution dialog.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Token read from preferences on login; the Firebase callback overwrites it later.
	 */
	private String regId;

	/**
	 * Keys inside the "LoginActivity" shared preferences file.
	 */
	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String PROPERTY_USER_LOGIN = "user_login";

	private LoginActivityBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = LoginActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		String version;
		int verCode;
		// On failure the version line shows an empty name and code -1.
		try {
			final PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pinfo.versionName;
			verCode = pinfo.versionCode;
		} catch (Exception e) {
			Timber.e(e);
			version = "";
			verCode = -1;
		}


		binding.policy.setMovementMethod(LinkMovementMethod.getInstance());

		binding.version.setText(getString(R.string.version,version,verCode));

		// Written by onSuccessfulLogin; when present, the password field gets focus with the
		// keyboard shown.
		Property lastLogin = getDatabaseHelper().getPropertyDao().queryForId("last_login");
		if (lastLogin != null) {
			binding.etLogin.setText(lastLogin.getValue());
			if (binding.etPassword.requestFocus()) {
				getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
						| android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		}
		binding.btLogin.setOnClickListener(this::onClickLogin);

		checkPlayServices();
	}

	@Override
	protected Boolean canImmediateUpdate() {
		// Refuses an immediate update while reports are active, showing an indefinite snackbar
		// whose OK action only dismisses it.
		if (getDatabaseHelper().countActiveReports() > 0) {
			runOnUiThread(() -> Snackbar.make(binding.getRoot(), R.string.finish_reports_and_update, Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok_string, view -> {
			}).setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE).show());
			return false;
		} else {
			return true;
		}
	}

	public void onClickLogin(View v) {
		// The login is trimmed but the password is sent exactly as typed.
		String login = binding.etLogin.getText().toString().trim();
		String password = binding.etPassword.getText().toString();
		new AuthenticateRequest(this, createResponseHandler(login, password), login, getCerberApplication().getFirebaseService()).call(login, password);
	}

	/**
	 * The password must already be hashed. A database error counts as no match.
	 */
	private boolean isLoginInDatabase(String login, String password) {
		try {
			Where<User, String> where = getDatabaseHelper().getUserDao().queryBuilder().where();
			return where.eq("login", login).and().eq("password", password).countOf() > 0;
		} catch (SQLException e) {
			Timber.e(e);
			return false;
		}
	}

	private void onSuccessfulLogin(String login) {
		getDatabaseHelper().getPropertyDao().createOrUpdate(new Property("last_login", login));
		getCerberApplication().setLogin(login);
		regId = getRegistrationId(login);
		// An empty result means no token is stored or it belongs to another login, so a new one is
		// fetched; navigation below does not wait for it.
		if (regId.isEmpty()) {
			registerInBackground(login);
		}
		// The "caller" extra is an Intent to resume instead of opening the dashboard.
		if (getIntent().hasExtra("caller")) {
			startActivity(getIntent().getParcelableExtra("caller"));
		} else {
			startDashboardActivity(login);
		}

	}

	private IResponseHandler createResponseHandler(final String login, final String password) {
		return new LoginResponseHandler(this) {
			@Override
			protected void onStatusOK(String message) {
				logLoginEvent(true);
				onSuccessfulLogin(login);
			}

			@Override
			protected void onNoConnection() {
				// Offline fallback: hash the typed password and look for a matching local user;
				// without one, the handler's default no-connection behaviour runs.
				if (isLoginInDatabase(login, new CryptoService().cryptWithMD5(password))) {
					logLoginEvent(false);
					onSuccessfulLogin(login);
				} else {
					super.onNoConnection();
				}
			}
		};
	}

	private void logLoginEvent(boolean online) {
		Bundle loginEvent = new Bundle();
		// Records "api" for server logins and "local_db" for offline ones.
		loginEvent.putString(FirebaseAnalytics.Param.METHOD, online ? "api" : "local_db");
		getCerberApplication().getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, loginEvent);
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private void checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		// Only errors the user can resolve produce a dialog; the others are ignored and login
		// continues.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				Dialog errorDialog = apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
				DialogManager.showDialog(this, errorDialog);
			}
		}
	}

	private String getRegistrationId(String login) {
		final SharedPreferences prefs = getGCMPreferences();
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (Strings.isNullOrEmpty(registrationId)) {
			return "";
		}
		// Check if user changed login.
		String prevUserId = prefs.getString(PROPERTY_USER_LOGIN, "");
		// For example, a token stored for login A and a sign-in as B returns "", forcing
		// re-registration; an empty stored login is treated as matching anyone.
		if (!Strings.isNullOrEmpty(prevUserId) && !prevUserId.equals(login)) {
			return "";
		}
		return registrationId;
	}

	private void storeRegistrationId(String login, String regId) {
		// apply() writes asynchronously; the token and login are saved together so
		// getRegistrationId can compare them.
		getGCMPreferences().edit().putString(PROPERTY_REG_ID, regId).putString(PROPERTY_USER_LOGIN, login).apply();
	}

	private SharedPreferences getGCMPreferences() {
		return getSharedPreferences("LoginActivity", MODE_PRIVATE);
	}

	/**
	 * Fetches a Firebase installation token asynchronously and sends it to the backend.
	 *
	 * @param login application user login.
	 */
	private void registerInBackground(final String login) {
		// getToken(true) forces a fresh token. On failure nothing is stored, so the next
		// successful login tries again.
		FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(task -> {
			if (!task.isSuccessful()) {
				Timber.w(task.getException(), "getInstanceId failed");
				return;
			}

			regId = task.getResult().getToken();
			sendRegistrationIdToBackend(login, regId);
		});
	}

	/**
	 * Sends the registration ID to the api server; on success stores it together with the login
	 * in the shared preferences.
	 */
	private void sendRegistrationIdToBackend(final String login, final String regId) {
		// Preferences are written only on STATUS_OK, so after a failed registration the stored
		// token stays empty or stale and the next login registers again.
		IResponseHandler responseHandler = (status, message, data) -> {
			if (status == DataProcessingStatus.STATUS_OK) {
				storeRegistrationId(login, regId);
				Bundle event = new Bundle();
				event.putString(Analytics.Param.REG_ID, regId);
				getCerberApplication().getFirebaseAnalytics().logEvent(Analytics.Event.DEV_REG, event);
			} else {
				Timber.w("Device registration problem (status=%s).", status);
			}
		};
		new RegisterSender(this, responseHandler, login).register(regId);
	}


}
