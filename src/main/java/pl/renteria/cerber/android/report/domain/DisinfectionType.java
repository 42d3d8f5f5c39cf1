/*
 * One shared OrmLite persister for a Disinfection field; Gson converts the value both ways, using
 * the type captured by the TypeToken.
 */
package pl.renteria.cerber.android.report.domain;

import com.google.gson.reflect.TypeToken;

import pl.renteria.cerber.android.JsonPersister;

/**
 * Stores a Disinfection in one text column as JSON.
 */
public class DisinfectionType extends JsonPersister {

    private static final DisinfectionType SINGLETON = new DisinfectionType();

    private DisinfectionType() {
        super(new TypeToken<Disinfection>() {
        }.getType());
    }

    /**
     * OrmLite obtains persister instances through a static getSingleton method.
     */
    public static DisinfectionType getSingleton() {
        return SINGLETON;
    }
}
