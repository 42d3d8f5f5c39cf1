/*
 * Shared AsyncTask base for the API calls. onPreExecute shows an optional blocking progress
 * dialog. A subclass's doInBackground does the network work using connection, decorateConnection
 * and getServerAddress. onPostExecute dismisses the dialog and hands mStatus, the returned body
 * and any parsed JSend data to the IResponseHandler. mStatus and responseData are the state shared
 * between the background work and the final callback.
 */
package pl.renteria.cerber.android.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;

import lombok.SneakyThrows;

import pl.renteria.cerber.android.BuildConfig;
import pl.renteria.cerber.android.DatabaseHelper;
import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.response.JSendResponse;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.user.domain.User;

import timber.log.Timber;

public abstract class RestClient extends AsyncTask<String, Void, String> {

	private final IResponseHandler responseHandler;
	protected final String tag = getClass().getName();
	protected final Context context;
	protected final String login;
	/**
	 * Set by subclasses on a failed reply (PostRequest does this for 422). When it is non-null,
	 * its data is passed to the handler.
	 */
	JSendResponse responseData = null;
	/**
	 * This starts as CONNECTION_ERROR, so any path that never assigns a status is reported as a
	 * connection error.
	 */
	DataProcessingStatus mStatus = DataProcessingStatus.CONNECTION_ERROR;
	private final boolean showProgressDialog;
	private DatabaseHelper databaseHelper;
	/**
	 * Static, so it is shared by every client. It holds whatever getServerAddress resolved most
	 * recently.
	 */
	private static String lastServerAddress;
	private ProgressDialog dialog;
	private static void setLastServerAddress(final String lastServerAddress) {
		RestClient.lastServerAddress = lastServerAddress;
	}

	RestClient(Context context, IResponseHandler callback, String login, boolean showProgressDialog) {
		this.context = context;
		this.login = login;
		this.showProgressDialog = showProgressDialog;
		responseHandler = callback;
	}

	RestClient(Context context, IResponseHandler callback, String login) {
		this(context, callback, login, true);
	}

	@SneakyThrows
	HttpURLConnection connection(String connectionUrl) {
		Firebase.setCustomKey("connectionUrl", connectionUrl);
		Timber.i("connecting=%s", connectionUrl);
		// The connection is wrapped for Firebase Performance monitoring. Connect and read timeouts
		// are 50 s and 30 s.
		HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(connectionUrl).openConnection());
		connection.setConnectTimeout(50000);
		connection.setReadTimeout(30000);
		return connection;
	}

	/**
	 * Adds X-Auth-Token only when a login is set and that user's stored token is non-null. If the
	 * version headers cannot be read, that step is logged and skipped, and the request still goes
	 * out.
	 */
	void decorateConnection(HttpURLConnection connection) {
		if (this.login != null) {
			User user = getDatabaseHelper().getUserDao().queryForId(this.login);
			if (user != null && user.getToken() != null) {
				connection.setRequestProperty("X-Auth-Token", user.getToken());
			}
		}
		try {
			connection.setRequestProperty("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			connection.setRequestProperty("versionCode", Integer.toString(BuildConfig.VERSION_CODE));
		} catch (Exception e) {
			Timber.e(e);
		}
	}

	@Override
	protected void onPostExecute(String data) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Dropping the helper means a later getDatabaseHelper call creates a new one.
		databaseHelper = null;
		responseHandler.onResponse(mStatus, data, responseData != null ? responseData.getData() : null);
	}

	@Override
	protected void onPreExecute() {
		// The dialog is shown only for an Activity that is not finishing, because a ProgressDialog
		// needs a window. Other contexts run without one.
		if (showProgressDialog && context instanceof Activity && !((Activity)context).isFinishing()) {
			if (dialog == null) {
				dialog = new ProgressDialog(context);
				dialog.setMessage(context.getString(R.string.please_wait_msg));
				dialog.setTitle(context.getString(R.string.internet_connection_string));
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
			}
			DialogManager.showDialog(context, dialog);
		}
	}

	/**
	 * Created lazily on first use, which may happen on the background thread.
	 */
	protected DatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		return databaseHelper;
	}

	String getServerAddress() {
		String result = context.getString(R.string.production_server_address);
		setLastServerAddress(result);
		return result;
	}

	protected void notifyUser(String message) {
		notifyUser(message, true);
	}

	/**
	 * Toasts must be shown on the main thread. An Activity posts through runOnUiThread, and other
	 * contexts post to the main looper.
	 */
	protected void notifyUser(String message, boolean longDuration) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(() -> Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
		} else {
			try {
				new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
			} catch (Exception e) {
				Timber.e(e, "notifyUser: %s", message);
			}
		}
	}

	public static String getLastServerAddress(){
		return lastServerAddress;
	}
}
