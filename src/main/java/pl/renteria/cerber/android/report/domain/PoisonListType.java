/*
 * One shared persister that turns a List of Company.Poison into JSON text and back with Gson.
 */
package pl.renteria.cerber.android.report.domain;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pl.renteria.cerber.android.JsonPersister;
import pl.renteria.cerber.android.customer.domain.Company;

/**
 * Stores a list of poisons in one text column as JSON.
 */
public class PoisonListType extends JsonPersister {

    private static final PoisonListType SINGLETON = new PoisonListType();

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds Poison
     * objects rather than plain maps.
     */
    private PoisonListType() {
        super(new TypeToken<List<Company.Poison>>() {
        }.getType());
    }

    public static PoisonListType getSingleton() {
        return SINGLETON;
    }
}
