/*
 * Runs a GET request on the AsyncTask background thread and records the outcome as a
 * DataProcessingStatus in mStatus. doInBackground hands the first execute argument to readData,
 * which appends it to the server address and may add If-None-Match from a stored ETag. On 200 it
 * reads the body and gives it to additionalDataProcess, which subclasses override to store the
 * data. 304 counts as success without processing, 401 and 403 get their own statuses, and any
 * other code or an IOException is a connection error.
 */
package pl.renteria.cerber.android.api;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.user.domain.Property;

import timber.log.Timber;

public class HttpGetter extends RestClient {
	HttpGetter(final Context context, final IResponseHandler callback, final String login) {
		super(context, callback, login);
	}
	
	private String readData(final String path) {
		final String urlString = this.getServerAddress() + path;
		
		InputStream inputStream;
		final StringBuilder response = new StringBuilder();
		BufferedReader bufferedReader;
		String line;

        final HttpURLConnection connection = connection(urlString);

        // ETags are stored per full URL in the property table under eTag: plus the URL, so each
        // endpoint and facility path keeps its own.
        final String eTagKey = "eTag:" + urlString;
        final Property eTagProperty = getDatabaseHelper().getPropertyDao().queryForId(eTagKey);
        // The header is sent only when the use_etag resource flag is on and an ETag was saved
        // earlier.
        if (context.getResources().getBoolean(R.bool.use_etag) && eTagProperty != null) {
            connection.setRequestProperty("If-None-Match", eTagProperty.getValue());
        }
        decorateConnection(connection);

        try {
            final int responseCode = connection.getResponseCode();

			if(responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

				while((line = bufferedReader.readLine()) != null) {
					response.append(line);
				}
				bufferedReader.close();

                // The new ETag is saved only after processing succeeded, so a body that failed to
                // process is not skipped later by a 304.
                if(this.additionalDataProcess(response.toString())) {
                    final String eTag = connection.getHeaderField("ETag");
					if (eTag != null) {
                        getDatabaseHelper().getPropertyDao().createOrUpdate(new Property(eTagKey, eTag));
                    }
                    mStatus = DataProcessingStatus.STATUS_OK;
				} else {
					mStatus = DataProcessingStatus.ADDITIONAL_PROCESS_ERROR;
					Log.e("JSON", "Data processing unsucceeded");
				}
			} else if(responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
			    mStatus = DataProcessingStatus.STATUS_OK;
                Log.d("DB", "Nothing changed");
            } else if(responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				mStatus = DataProcessingStatus.ACCESS_DENIED;
			} else if(responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
				mStatus = DataProcessingStatus.FORBIDDEN;
			} else {
				mStatus = DataProcessingStatus.CONNECTION_ERROR;
			    Log.e(tag, "Problem with getting data");
			}
		} catch(final IOException e) {
			Timber.w(e, "IO exception when getting data.");
			mStatus = DataProcessingStatus.CONNECTION_ERROR;
		} finally {
			connection.disconnect();
		}
		
		return response.toString();
	}
	
	@Override
	protected String doInBackground(final String... params) {		
		return this.readData(params[0]);
	}
	
	/**
	 * The default accepts any body; subclasses return false to get ADDITIONAL_PROCESS_ERROR.
	 */
	protected boolean additionalDataProcess(final String data) {return true;}
}
