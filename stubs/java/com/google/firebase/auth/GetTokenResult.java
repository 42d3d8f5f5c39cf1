// Stand-in for com.google.firebase.auth.GetTokenResult (Firebase Authentication is not available here).
// Only getClaims(), which the app reads.
package com.google.firebase.auth;

import java.util.Map;

public class GetTokenResult {

	private final Map<String, Object> claims;

	public GetTokenResult(Map<String, Object> claims) {
		this.claims = claims;
	}

	public Map<String, Object> getClaims() {
		return claims;
	}
}
