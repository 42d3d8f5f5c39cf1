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
	HttpGetter(final Context activity, final IResponseHandler callback, final String login) {
		super(activity, callback, login);
	}
	
	private String readData(final String params) {
		final String urlString = this.getServerAddress() + params;
		
		InputStream inputStream;
		final StringBuilder response = new StringBuilder();
		BufferedReader breader;
		String line;

        final HttpURLConnection connection = connection(urlString);

        final String eTagKey = "eTag:" + urlString;
        final Property eTagProperty = getDatabaseHelper().getPropertyDao().queryForId(eTagKey);
        if (context.getResources().getBoolean(R.bool.use_etag) && eTagProperty != null) {
            connection.setRequestProperty("If-None-Match", eTagProperty.getValue());
        }
        decorateConnection(connection);

        try {
            final int responseCode = connection.getResponseCode();

			if(responseCode == 200) {
				inputStream = connection.getInputStream();
				breader = new BufferedReader(new InputStreamReader(inputStream));

				while((line = breader.readLine()) != null) {
					response.append(line);
				}
				breader.close();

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
			} else if(responseCode == 304) {
			    mStatus = DataProcessingStatus.STATUS_OK;
                Log.d("DB", "Nothing changed");
            } else if(responseCode == 401) {
				mStatus = DataProcessingStatus.ACCESS_DENIED;
			} else if(responseCode == 403) {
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
	protected String doInBackground(final String... url) {		
		return this.readData(url[0]);
	}
	
	protected boolean additionalDataProcess(final String data) {return true;}
}
