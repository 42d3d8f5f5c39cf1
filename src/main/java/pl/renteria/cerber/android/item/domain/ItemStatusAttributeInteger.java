/*
 * An integer-valued item status attribute, kept by OrmLite in its own table next to the fields it
 * inherits.
 */
package pl.renteria.cerber.android.item.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "item_status_attr_int")
public class ItemStatusAttributeInteger extends ItemStatusAttribute {

    /**
     * Boxed, so a NULL column reads back as null rather than 0.
     */
    @DatabaseField
    private Integer value;

    public Integer getValue() {
        return value;
    }

    public void setValue(final Integer value) {
        this.value = value;
    }
}
