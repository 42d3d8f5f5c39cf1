// Stand-in for com.google.firebase.firestore.QuerySnapshot (Google's Firestore is not reachable here).
// The result of one read: each snapshot is delivered once, so every document is a change of type ADDED.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class QuerySnapshot {

	private final List<QueryDocumentSnapshot> documents;
	private final SnapshotMetadata metadata;

	QuerySnapshot(List<QueryDocumentSnapshot> documents, SnapshotMetadata metadata) {
		this.documents = documents;
		this.metadata = metadata;
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public int size() {
		return documents.size();
	}

	public List<DocumentChange> getDocumentChanges(MetadataChanges metadataChanges) {
		List<DocumentChange> changes = new ArrayList<>();
		for (int i = 0; i < documents.size(); i++) {
			changes.add(new DocumentChange(DocumentChange.Type.ADDED, -1, i, documents.get(i)));
		}
		return changes;
	}
}
