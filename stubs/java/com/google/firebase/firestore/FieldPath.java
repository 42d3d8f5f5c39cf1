// Stand-in for com.google.firebase.firestore.FieldPath (Google's Firestore is not reachable here).
// A nested field name, e.g. FieldPath.of("item", "id").
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public class FieldPath {

	final List<String> segments;

	private FieldPath(List<String> segments) {
		this.segments = segments;
	}

	public static FieldPath of(String... fieldNames) {
		return new FieldPath(Arrays.asList(fieldNames.clone()));
	}
}
