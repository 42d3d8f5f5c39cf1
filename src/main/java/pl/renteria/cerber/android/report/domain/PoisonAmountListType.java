package pl.renteria.cerber.android.report.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.LongStringType;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a list of poison amounts, e.g. [{"percent":100,"amount":20,"name":"..."}],
 * in one text column as JSON. OrmLite keeps a null value NULL without calling these conversions.
 */
public class PoisonAmountListType extends LongStringType {

    private static final PoisonAmountListType SINGLETON = new PoisonAmountListType();
    private static final Type TYPE = new TypeToken<List<Report.PoisonAmount>>() {
    }.getType();

    private PoisonAmountListType() {
        super(SqlType.LONG_STRING, new Class<?>[0]);
    }

    public static PoisonAmountListType getSingleton() {
        return SINGLETON;
    }

    @Override
    public Object javaToSqlArg(final FieldType fieldType, final Object javaObject) {
        return new Gson().toJson(javaObject, TYPE);
    }

    @Override
    public Object sqlArgToJava(final FieldType fieldType, final Object sqlArg, final int columnPos) {
        return new Gson().fromJson((String) sqlArg, TYPE);
    }
}
