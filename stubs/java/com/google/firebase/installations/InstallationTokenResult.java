// Stand-in for com.google.firebase.installations.InstallationTokenResult (needs Google's config and servers).
package com.google.firebase.installations;

public class InstallationTokenResult {

	private final String token;

	InstallationTokenResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
