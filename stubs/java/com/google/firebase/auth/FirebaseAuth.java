// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication is not available here).
// Only what the app calls: getInstance(), signInWithCustomToken(String), getCurrentUser().
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

	private static final FirebaseAuth INSTANCE = new FirebaseAuth();

	private volatile FirebaseUser currentUser;

	private FirebaseAuth() {
	}

	public static FirebaseAuth getInstance() {
		return INSTANCE;
	}

	/** Succeeds for a non-empty token and signs the user in; fails otherwise. */
	public Task<AuthResult> signInWithCustomToken(String token) {
		if (token == null || token.isEmpty()) {
			return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
		}
		currentUser = new FirebaseUser();
		return Tasks.forResult(new AuthResult());
	}

	public FirebaseUser getCurrentUser() {
		return currentUser;
	}
}
