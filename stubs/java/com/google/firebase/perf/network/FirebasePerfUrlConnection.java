// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (needs Google's config and servers).
// Measures nothing and returns the connection it is given.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

	private FirebasePerfUrlConnection() {
	}

	public static URLConnection instrument(URLConnection connection) {
		return connection;
	}
}
