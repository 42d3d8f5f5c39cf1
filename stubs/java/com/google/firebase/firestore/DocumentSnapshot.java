// Stand-in for com.google.firebase.firestore.DocumentSnapshot (Google's Firestore is not reachable here).
// One document fetched by the FirebaseFirestore stand-in: its id, its fields as JSON, and whether it came from the cache.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

public class DocumentSnapshot {

	/** Dates arrive as epoch milliseconds or as ISO-8601 text with an offset (e.g. "2024-05-01T10:00:00Z"). */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
				if (json.getAsJsonPrimitive().isNumber()) return new Date(json.getAsLong());
				Long millis = dateMillis(json.getAsString());
				if (millis == null) throw new JsonParseException("Not a date: " + json);
				return new Date(millis);
			})
			.create();

	private final String id;
	final JsonObject data;
	private final SnapshotMetadata metadata;

	DocumentSnapshot(String id, JsonObject data, SnapshotMetadata metadata) {
		this.id = id;
		this.data = data;
		this.metadata = metadata;
	}

	String getId() {
		return id;
	}

	/** The number in the field, or null when the field is missing or not a number. */
	public Long getLong(String field) {
		JsonElement element = data == null ? null : data.get(field);
		if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isNumber()) return null;
		return element.getAsLong();
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public <T> T toObject(Class<T> valueType) {
		return data == null ? null : GSON.fromJson(data, valueType);
	}

	static Long dateMillis(String text) {
		try {
			return OffsetDateTime.parse(text).toInstant().toEpochMilli();
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}
