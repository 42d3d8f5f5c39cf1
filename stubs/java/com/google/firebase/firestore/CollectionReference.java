// Stand-in for com.google.firebase.firestore.CollectionReference (Google's Firestore is not reachable here).
// A query over all documents of one collection; see FirebaseFirestore.
package com.google.firebase.firestore;

public class CollectionReference extends Query {

	CollectionReference(FirebaseFirestore firestore, String collection) {
		super(firestore, collection);
	}
}
