/*
 * Shared columns for the attribute child rows of an ItemStatus: a generated id, the owning status
 * and the attribute name.
 */
package pl.renteria.cerber.android.item.domain;

import com.j256.ormlite.field.DatabaseField;

public abstract class ItemStatusAttribute {
    @DatabaseField(generatedId = true)
    private Long id;

    /**
     * uniqueCombo with name makes each name unique per status within one attribute table, which
     * matches the first-match lookups in ItemStatus.
     */
    @DatabaseField(foreign = true, index = true, columnName = "item_status_id", uniqueCombo = true)
    private ItemStatus itemStatus;

    @DatabaseField(canBeNull = false, uniqueCombo = true)
    private String name;

    public void setItemStatus(final ItemStatus itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
