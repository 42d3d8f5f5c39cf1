// Stand-in for com.google.firebase.firestore.Source (Google's Firestore is not reachable here).
package com.google.firebase.firestore;

public enum Source {
	SERVER,
	CACHE
}
