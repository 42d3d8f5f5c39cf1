// Stand-in for com.google.firebase.perf.FirebasePerformance (needs Google's config and servers).
// Keeps the collection switch it is given.
package com.google.firebase.perf;

public class FirebasePerformance {

	private static final FirebasePerformance INSTANCE = new FirebasePerformance();

	private boolean performanceCollectionEnabled;

	private FirebasePerformance() {
	}

	public static FirebasePerformance getInstance() {
		return INSTANCE;
	}

	public void setPerformanceCollectionEnabled(boolean enable) {
		performanceCollectionEnabled = enable;
	}
}
