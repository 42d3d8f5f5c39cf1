// Stand-in for com.google.firebase.firestore.FirebaseFirestore (Google's Firestore is not reachable here).
// A small working replacement: a collection's documents are read over HTTP from the app's own server setting
// (string resource production_server_address) at <address>firestore/<collection>, which answers a JSON array of
// {"id": "<document id>", "data": {...fields...}}. What this process fetched is kept as its cache.
package com.google.firebase.firestore;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseFirestore {

	private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

	/** Background threads for the HTTP reads. */
	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "firestore-stand-in");
		thread.setDaemon(true);
		return thread;
	});

	/** The documents of each collection as last fetched by this process. */
	private final Map<String, JsonArray> cache = new ConcurrentHashMap<>();

	private FirebaseFirestore() {
	}

	public static FirebaseFirestore getInstance() {
		return INSTANCE;
	}

	public CollectionReference collection(String collectionPath) {
		return new CollectionReference(this, collectionPath);
	}

	JsonArray cached(String collection) {
		return cache.get(collection);
	}

	/** Reads all documents of the collection from the server. Blocking: call it off the main thread. */
	JsonArray fetch(String baseUrl, String collection) throws FirebaseFirestoreException {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "firestore/" + collection).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				int code = connection.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new FirebaseFirestoreException("Failed to get documents from server (HTTP " + code + ")", null);
				}
				try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
					JsonArray documents = JsonParser.parseReader(reader).getAsJsonArray();
					cache.put(collection, documents);
					return documents;
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException | RuntimeException e) {
			throw new FirebaseFirestoreException("Failed to get documents from server: " + e.getMessage(), e);
		}
	}

	/** The app's server address setting; there is no Context here, so the Application is looked up. */
	static String baseUrl() {
		try {
			Application application = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return application.getString(application.getResources()
					.getIdentifier("production_server_address", "string", application.getPackageName()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No application to read production_server_address from", e);
		}
	}
}
