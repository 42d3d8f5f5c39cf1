package pl.renteria.cerber.android.item.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.LongStringType;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Stores a list of strings, e.g. ["a","b"],
 * in one text column as JSON. OrmLite keeps a null value NULL without calling these conversions.
 */
public class StringListType extends LongStringType {

    private static final StringListType SINGLETON = new StringListType();
    private static final Type TYPE = new TypeToken<List<String>>() {
    }.getType();

    private StringListType() {
        super(SqlType.LONG_STRING, new Class<?>[0]);
    }

    public static StringListType getSingleton() {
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
