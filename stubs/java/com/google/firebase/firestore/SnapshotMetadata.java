// Stand-in for com.google.firebase.firestore.SnapshotMetadata (Google's Firestore is not reachable here).
package com.google.firebase.firestore;

public class SnapshotMetadata {

	private final boolean fromCache;

	SnapshotMetadata(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public boolean isFromCache() {
		return fromCache;
	}
}
