/*
 * Base for POST calls made on an AsyncTask. doInBackground takes the body and a path relative to
 * the server address. It writes either the JSON body or the form-encoded parameters, maps the HTTP
 * status into mStatus, and returns the response body or "". A 200 reply is read in full and handed
 * to the subclass hook additionalDataProcess. A 422 reply is parsed into responseData, which
 * RestClient passes on to the handler. postJpegData uses the same connection setup to upload a
 * file as a raw body.
 */
package pl.renteria.cerber.android.api;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.net.ssl.SSLException;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.api.response.JSendResponse;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;

import timber.log.Timber;

public abstract class PostRequest extends RestClient {

	/**
	 * When this is non-empty it replaces the JSON body entirely, so the JSON argument is ignored.
	 */
	private Map<String, String> parameters;

	PostRequest(Context context, IResponseHandler callback, String login) {
		super(context, callback, login);
	}

	PostRequest(Context context, IResponseHandler callback, String login, boolean showProgressDialog) {
		super(context, callback, login, showProgressDialog);
	}

	/**
	 * On network exceptions mStatus is left as it was; for a new task that is the CONNECTION_ERROR
	 * default. Each path ends by disconnecting, and "" is returned unless the reply was 200.
	 */
	private String postJSONData(String jsonData, String path) {
		HttpURLConnection connection = connection(getServerAddress() + path);
		decorateConnection(connection);
		try {
			// The JSON content type is set only for JSON bodies. Form-encoded posts get no
			// explicit Content-Type from this code.
			if (parameters == null || parameters.isEmpty()) {
				connection.setRequestProperty("Content-Type", "application/json");
			}
			try (OutputStream outputStream = connection.getOutputStream();
					BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8))) {
				if (parameters != null && !parameters.isEmpty()) {
					bufferedWriter.write(encodeParams());
				} else {
					bufferedWriter.write(jsonData);
				}
				bufferedWriter.flush();
			}

			// getResponseCode sends the request and waits for the reply, so the body must be fully
			// written and flushed before this call.
			int responseCode = connection.getResponseCode();
			Firebase.setCustomKey("Status code", responseCode);
			switch (responseCode) {
			case HttpURLConnection.HTTP_OK: {
				mStatus = DataProcessingStatus.STATUS_OK;
				return onStatusOK(connection);
			}
			case HttpURLConnection.HTTP_UNAUTHORIZED: {
				mStatus = DataProcessingStatus.ACCESS_DENIED;
				return "";
			}
			// For 422 the error stream is parsed into responseData and the returned body is "".
			// The handler gets the detail through responseData.getData().
			case 422: {
				mStatus = DataProcessingStatus.UNPROCESSABLE_ENTITY;
				return onUnprocessableEntity(connection);
			}
			case HttpURLConnection.HTTP_FORBIDDEN: {
				mStatus = DataProcessingStatus.FORBIDDEN;
				return "";
			}
			default: {
				mStatus = DataProcessingStatus.CONNECTION_ERROR;
				return "";
			}
			}
		} catch (ConnectException | SocketTimeoutException | SSLException | UnknownHostException e) {
			// Network failures with an empty or blank message are not logged at all.
			if (StringUtils.isNotBlank(e.getMessage())) {
				Timber.i(e);
			}
		} catch (IOException e) {
			Timber.e(e);
		} finally {
			connection.disconnect();
		}

		return "";
	}

	/**
	 * The error body must follow the JSendResponse shape. A parse failure is only logged, leaving
	 * responseData null.
	 */
	private String onUnprocessableEntity(HttpURLConnection connection) {
		try (InputStreamReader reader = new InputStreamReader(connection.getErrorStream())) {
			Gson gson = new Gson();
			responseData = gson.fromJson(reader, JSendResponse.class);

		} catch (Exception e) {
			Timber.e(e);
		}
		return "";
	}

	/**
	 * Lines are joined with no separators, so a body of "o" and "k" on two lines becomes "ok".
	 * additionalDataProcess sees this joined text. The text is returned even when processing fails
	 * or reading stops early.
	 */
	private String onStatusOK(HttpURLConnection connection) {
		StringBuilder stringBuilder = new StringBuilder();
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
			String inputLine;
			while ((inputLine = bufferedReader.readLine()) != null) {
				stringBuilder.append(inputLine);
			}
			if (!additionalDataProcess(stringBuilder.toString())) {
				mStatus = DataProcessingStatus.ADDITIONAL_PROCESS_ERROR;
			}
		} catch (IllegalStateException | IOException e) {
			mStatus = DataProcessingStatus.CONNECTION_ERROR;
			Timber.e(e);
		}

		return stringBuilder.toString();
	}

	/**
	 * Streams the file at filePath as a raw image/jpeg body in 4 KB chunks. A 422 is not handled
	 * separately and ends up as CONNECTION_ERROR. A missing file raises an IOException, which is
	 * logged, and the method returns "" with mStatus unchanged.
	 */
	String postJpegData(String filePath, String path) {
		HttpURLConnection connection = connection(getServerAddress() + path);
		decorateConnection(connection);
		connection.setUseCaches(false);

		try {
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Cache-Control", "no-cache");
			connection.setRequestProperty("Content-Type", "image/jpeg");

			try (OutputStream outputStream = connection.getOutputStream();
					InputStream fis = new FileInputStream(filePath)) {
				byte[] buffer = new byte[4096];
				int bytesRead;
				while ((bytesRead = fis.read(buffer)) != -1) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
			}

			// No response body is read for statuses other than 200.
			int responseCode = connection.getResponseCode();

			switch (responseCode) {
			case HttpURLConnection.HTTP_OK: {
				Timber.d("CODE_200");
				mStatus = DataProcessingStatus.STATUS_OK;
				return onStatusOK(connection);
			}
			case HttpURLConnection.HTTP_UNAUTHORIZED: {
				Timber.d("CODE_401");
				mStatus = DataProcessingStatus.ACCESS_DENIED;
				return "";
			}
			case HttpURLConnection.HTTP_FORBIDDEN: {
				Timber.d("CODE_403");
				mStatus = DataProcessingStatus.FORBIDDEN;
				return "";
			}
			default: {
				Timber.d("Received unexpected status code=%s", responseCode);
				mStatus = DataProcessingStatus.CONNECTION_ERROR;
				return "";
			}
			}
		} catch (SocketTimeoutException timeout) {
			Timber.i("postJpegData: timeout exception");
		} catch (IOException e) {
			Timber.e(e);
		} finally {
			connection.disconnect();
		}
		return "";
	}

	/**
	 * Default hook that accepts any 200 body. Subclasses override it to validate or store the
	 * reply. Returning false turns STATUS_OK into ADDITIONAL_PROCESS_ERROR.
	 */
	protected boolean additionalDataProcess(String responseBody) {
		return true;
	}

	/**
	 * Expects execute(body, path). A call with fewer than two arguments fails with an index error.
	 */
	@Override
	protected String doInBackground(String... params) {
		String jsonData = params[0];
		String path = params[1];
		return postJSONData(jsonData, path);
	}

	/**
	 * Must be called before execute. Once set, every later post from this instance is
	 * form-encoded.
	 */
	void setPostParameters(Map<String, String> map) {
		parameters = map;
	}

	/**
	 * Builds an x-www-form-urlencoded string in map order. For example, {"regId": "a b"} becomes
	 * "regId=a+b". A null value is sent as the text "null".
	 */
	@SneakyThrows
	private String encodeParams() {
		StringBuilder stringBuilder = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> param : parameters.entrySet()) {
			if (first) {
				first = false;
			} else {
				stringBuilder.append("&");
			}
			stringBuilder.append(URLEncoder.encode(param.getKey(), "UTF-8"));
			stringBuilder.append("=");
			String paramValue = param.getValue();
			stringBuilder.append(URLEncoder.encode(paramValue == null ? "null" : paramValue, "UTF-8"));
		}
		return stringBuilder.toString();
	}

	/**
	 * Adds POST, input and output to the base connection. Output must be enabled before
	 * getOutputStream can be used.
	 */
	@Override
	@SneakyThrows
	HttpURLConnection connection(String connectionUrl) {
		HttpURLConnection connection = super.connection(connectionUrl);
		connection.setRequestMethod("POST");
		connection.setDoInput(true);
		connection.setDoOutput(true);
		return connection;
	}
}
