/*
 * Boolean attribute row stored in item_status_attr_bool. ItemStatus keeps rows only for true
 * values and deletes a row when it is set to false.
 */
package pl.renteria.cerber.android.item.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "item_status_attr_bool")
public class ItemStatusAttributeBoolean extends ItemStatusAttribute {

    @DatabaseField(canBeNull = false)
    private Boolean value;

    public Boolean getValue() {
        return value;
    }

    public void setValue(final Boolean value) {
        this.value = value;
    }
}
