package pl.renteria.cerber.android.user.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored key and value, e.g. last_login, eTag:&lt;url&gt; or poison.* keys.
 */
@DatabaseTable(tableName = "property")
public class Property {

    @DatabaseField(id = true)
    private String key;

    @DatabaseField
    private String value;

    Property() {
        // for ORM
    }

    public Property(final String key, final String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
