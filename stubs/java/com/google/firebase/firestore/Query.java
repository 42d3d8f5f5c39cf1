// Stand-in for com.google.firebase.firestore.Query (Google's Firestore is not reachable here).
// Equality filters, ordering and limit are applied here to the documents fetched by FirebaseFirestore.
package com.google.firebase.firestore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Query {

	public enum Direction {
		ASCENDING,
		DESCENDING
	}

	final FirebaseFirestore firestore;
	final String collection;
	private final List<FieldPath> filterPaths = new ArrayList<>();
	private final List<Object> filterValues = new ArrayList<>();
	private final List<FieldPath> orderPaths = new ArrayList<>();
	private final List<Direction> orderDirections = new ArrayList<>();
	private long limit = -1;

	Query(FirebaseFirestore firestore, String collection) {
		this.firestore = firestore;
		this.collection = collection;
	}

	private Query copy() {
		Query query = new Query(firestore, collection);
		query.filterPaths.addAll(filterPaths);
		query.filterValues.addAll(filterValues);
		query.orderPaths.addAll(orderPaths);
		query.orderDirections.addAll(orderDirections);
		query.limit = limit;
		return query;
	}

	public Query whereEqualTo(FieldPath fieldPath, Object value) {
		Query query = copy();
		query.filterPaths.add(fieldPath);
		query.filterValues.add(value);
		return query;
	}

	public Query orderBy(FieldPath fieldPath, Direction direction) {
		Query query = copy();
		query.orderPaths.add(fieldPath);
		query.orderDirections.add(direction);
		return query;
	}

	/**
	 * A limit of 0 keeps no documents and a negative limit applies none, whereas Firestore rejects
	 * any limit that is not positive with an IllegalArgumentException.
	 */
	public Query limit(long limit) {
		Query query = copy();
		query.limit = limit;
		return query;
	}

	/**
	 * CACHE answers at once from what this process fetched before (empty when nothing was fetched);
	 * SERVER reads over HTTP off the main thread.
	 */
	public Task<QuerySnapshot> get(final Source source) {
		if (source == Source.CACHE) {
			return Tasks.forResult(fromCache());
		}
		final String baseUrl = FirebaseFirestore.baseUrl();
		final TaskCompletionSource<QuerySnapshot> completion = new TaskCompletionSource<>();
		FirebaseFirestore.EXECUTOR.execute(() -> {
			try {
				completion.setResult(run(firestore.fetch(baseUrl, collection), false));
			} catch (FirebaseFirestoreException e) {
				completion.setException(e);
			}
		});
		return completion.getTask();
	}

	/**
	 * Reads the documents once from the server (from the cache when the server can't be reached) and hands
	 * the snapshot to the listener on the main thread, unless the activity is gone by then.
	 */
	public void addSnapshotListener(final Activity activity, MetadataChanges metadataChanges,
			final EventListener<QuerySnapshot> listener) {
		// Unlike Firestore, nothing stays registered: no ListenerRegistration is returned, later
		// changes are never sent, metadataChanges is ignored and a failed read yields the cached
		// snapshot instead of passing an error to the listener.
		final String baseUrl = FirebaseFirestore.baseUrl();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		FirebaseFirestore.EXECUTOR.execute(() -> {
			QuerySnapshot snapshot;
			try {
				snapshot = run(firestore.fetch(baseUrl, collection), false);
			} catch (FirebaseFirestoreException e) {
				snapshot = fromCache();
			}
			final QuerySnapshot result = snapshot;
			mainHandler.post(() -> {
				if (!activity.isDestroyed()) listener.onEvent(result, null);
			});
		});
	}

	private QuerySnapshot fromCache() {
		JsonArray documents = firestore.cached(collection);
		return run(documents == null ? new JsonArray() : documents, true);
	}

	private QuerySnapshot run(JsonArray documents, boolean fromCache) {
		SnapshotMetadata metadata = new SnapshotMetadata(fromCache);
		List<QueryDocumentSnapshot> result = new ArrayList<>();
		for (JsonElement element : documents) {
			JsonObject document = element.getAsJsonObject();
			JsonObject data = document.getAsJsonObject("data");
			if (matches(data)) {
				result.add(new QueryDocumentSnapshot(document.get("id").getAsString(), data, metadata));
			}
		}
		result.sort((a, b) -> {
			for (int i = 0; i < orderPaths.size(); i++) {
				int c = compare(field(a.data, orderPaths.get(i)), field(b.data, orderPaths.get(i)));
				if (c != 0) return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
			}
			// Ties are ordered by document id, in the direction of the last ordering.
			int c = a.getId().compareTo(b.getId());
			return !orderDirections.isEmpty() && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING ? -c : c;
		});
		if (limit >= 0 && result.size() > limit) {
			result = new ArrayList<>(result.subList(0, (int) limit));
		}
		return new QuerySnapshot(result, metadata);
	}

	/** Equal to every filter; documents lacking an ordered field are left out, as Firestore does. */
	private boolean matches(JsonObject data) {
		for (int i = 0; i < filterPaths.size(); i++) {
			if (!isEqual(field(data, filterPaths.get(i)), filterValues.get(i))) return false;
		}
		for (FieldPath path : orderPaths) {
			if (field(data, path) == null) return false;
		}
		return true;
	}

	static JsonElement field(JsonObject data, FieldPath path) {
		JsonElement element = data;
		for (String segment : path.segments) {
			if (element == null || !element.isJsonObject()) return null;
			element = element.getAsJsonObject().get(segment);
		}
		return element;
	}

	private static boolean isEqual(JsonElement element, Object value) {
		if (element == null) return false;
		if (value == null) return element.isJsonNull();
		// Arrays and maps never match here, while Firestore compares them by value.
		if (!element.isJsonPrimitive()) return false;
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (value instanceof Number && primitive.isNumber()) {
			return new BigDecimal(primitive.getAsString()).compareTo(new BigDecimal(value.toString())) == 0;
		}
		if (value instanceof String && primitive.isString()) return value.equals(primitive.getAsString());
		if (value instanceof Boolean && primitive.isBoolean()) return value.equals(primitive.getAsBoolean());
		return false;
	}

	/** Firestore's order of types: null, booleans, numbers, dates, other strings. */
	private static int compare(JsonElement a, JsonElement b) {
		int c = Integer.compare(rank(a), rank(b));
		// All arrays and objects rank 5 and tie with one another, where Firestore orders them by
		// their contents.
		if (c != 0 || rank(a) == 0 || rank(a) == 5) return c;
		JsonPrimitive pa = a.getAsJsonPrimitive();
		JsonPrimitive pb = b.getAsJsonPrimitive();
		switch (rank(a)) {
			case 1:
				return Boolean.compare(pa.getAsBoolean(), pb.getAsBoolean());
			case 2:
				return new BigDecimal(pa.getAsString()).compareTo(new BigDecimal(pb.getAsString()));
			case 3:
				return Long.compare(DocumentSnapshot.dateMillis(pa.getAsString()), DocumentSnapshot.dateMillis(pb.getAsString()));
			default:
				return pa.getAsString().compareTo(pb.getAsString());
		}
	}

	private static int rank(JsonElement element) {
		if (element.isJsonNull()) return 0;
		if (!element.isJsonPrimitive()) return 5;
		JsonPrimitive primitive = element.getAsJsonPrimitive();
		if (primitive.isBoolean()) return 1;
		if (primitive.isNumber()) return 2;
		return DocumentSnapshot.dateMillis(primitive.getAsString()) != null ? 3 : 4;
	}
}
