// Stand-in for com.google.firebase.firestore.QueryDocumentSnapshot (Google's Firestore is not reachable here).
// A document of a query result; see DocumentSnapshot.
package com.google.firebase.firestore;

import com.google.gson.JsonObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {

	QueryDocumentSnapshot(String id, JsonObject data, SnapshotMetadata metadata) {
		super(id, data, metadata);
	}
}
