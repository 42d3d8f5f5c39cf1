/*
 * Posts a registration id to "register" as the form parameter regId, without a progress dialog.
 * The call succeeds only if the server's reply body is exactly "ok".
 */
package pl.renteria.cerber.android.api;

import android.content.Context;

import com.google.common.collect.ImmutableMap;

import pl.renteria.cerber.android.api.response.handler.IResponseHandler;

public class RegisterSender extends PostRequest {

	public RegisterSender(Context context, IResponseHandler callback, String login) {
		super(context, callback, login, false);
	}

	@Override
	protected boolean additionalDataProcess(String response) {
		// Any other body, including an empty one, yields ADDITIONAL_PROCESS_ERROR.
		return "ok".equals(response);
	}

	public void register(String registrationId) {
		setPostParameters(ImmutableMap.of("regId", registrationId));
		execute("", "register");
	}
}
