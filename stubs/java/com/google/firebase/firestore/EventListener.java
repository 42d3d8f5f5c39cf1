// Stand-in for com.google.firebase.firestore.EventListener (Google's Firestore is not reachable here).
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

public interface EventListener<T> {

	void onEvent(@Nullable T value, @Nullable FirebaseFirestoreException error);
}
