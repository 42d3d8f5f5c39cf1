// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (Google's Firestore is not reachable here).
// Raised by the stand-in when its server can't be read.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public FirebaseFirestoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
