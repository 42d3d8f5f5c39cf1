package pl.renteria.cerber.android;

import com.google.gson.Gson;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.LongStringType;

import java.lang.reflect.Type;

/**
 * Base of the OrmLite persisters that store a value of the given type in one text column as JSON.
 * OrmLite keeps a null value NULL without calling these conversions.
 */
public abstract class JsonPersister extends LongStringType {

    private final Type type;

    protected JsonPersister(final Type type) {
        super(SqlType.LONG_STRING, new Class<?>[0]);
        this.type = type;
    }

    @Override
    public Object javaToSqlArg(final FieldType fieldType, final Object javaObject) {
        return new Gson().toJson(javaObject, type);
    }

    @Override
    public Object sqlArgToJava(final FieldType fieldType, final Object sqlArg, final int columnPos) {
        return new Gson().fromJson((String) sqlArg, type);
    }
}
