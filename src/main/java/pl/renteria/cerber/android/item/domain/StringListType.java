package pl.renteria.cerber.android.item.domain;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pl.renteria.cerber.android.JsonPersister;

/**
 * Stores a list of strings, e.g. ["a","b"], in one text column as JSON.
 */
public class StringListType extends JsonPersister {

    private static final StringListType SINGLETON = new StringListType();

    private StringListType() {
        super(new TypeToken<List<String>>() {
        }.getType());
    }

    public static StringListType getSingleton() {
        return SINGLETON;
    }
}
