// Stand-in for com.google.firebase.firestore.MetadataChanges (Google's Firestore is not reachable here).
package com.google.firebase.firestore;

public enum MetadataChanges {
	EXCLUDE,
	INCLUDE
}
