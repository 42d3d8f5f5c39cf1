// Stand-in for com.google.firebase.firestore.DocumentChange (Google's Firestore is not reachable here).
package com.google.firebase.firestore;

public class DocumentChange {

	public enum Type {
		ADDED,
		MODIFIED,
		REMOVED
	}

	private final Type type;
	private final int oldIndex;
	private final int newIndex;
	private final QueryDocumentSnapshot document;

	DocumentChange(Type type, int oldIndex, int newIndex, QueryDocumentSnapshot document) {
		this.type = type;
		this.oldIndex = oldIndex;
		this.newIndex = newIndex;
		this.document = document;
	}

	public Type getType() {
		return type;
	}

	public int getOldIndex() {
		return oldIndex;
	}

	public int getNewIndex() {
		return newIndex;
	}

	public QueryDocumentSnapshot getDocument() {
		return document;
	}
}
