// Stand-in for com.google.firebase.messaging.RemoteMessage (the real package pulls in Play services that can't run here).
// A data message: its string values, keyed by name.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> data = new HashMap<>();

	public RemoteMessage(Bundle bundle) {
		for (String key : bundle.keySet()) {
			String value = bundle.getString(key);
			if (value != null) data.put(key, value);
		}
	}

	public Map<String, String> getData() {
		return data;
	}
}
