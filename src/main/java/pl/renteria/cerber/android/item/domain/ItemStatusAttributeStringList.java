package pl.renteria.cerber.android.item.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * The list is stored as JSON text, e.g. ["abc"], as DatabaseOpenHelper's upgrade 20 writes it.
 */
@DatabaseTable(tableName = "item_status_attr_string_list")
public class ItemStatusAttributeStringList extends ItemStatusAttribute {

    @DatabaseField(persisterClass = StringListType.class)
    private List<String> value;

    public List<String> getValue() {
        return value;
    }

    public void setValue(final List<String> value) {
        this.value = value;
    }
}
