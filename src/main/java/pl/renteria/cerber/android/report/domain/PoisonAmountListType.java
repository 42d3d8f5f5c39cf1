package pl.renteria.cerber.android.report.domain;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pl.renteria.cerber.android.JsonPersister;

/**
 * Stores a list of poison amounts, e.g. [{"percent":100,"amount":20,"name":"..."}], in one text column as JSON.
 */
public class PoisonAmountListType extends JsonPersister {

    private static final PoisonAmountListType SINGLETON = new PoisonAmountListType();

    private PoisonAmountListType() {
        super(new TypeToken<List<Report.PoisonAmount>>() {
        }.getType());
    }

    public static PoisonAmountListType getSingleton() {
        return SINGLETON;
    }
}
