/*
 * Holds an item's earlier record: the last scan time, remarks and a map of boolean flags, linked
 * to a FacilityHistory row. The item id is the primary key, so each item has at most one row here.
 */
package pl.renteria.cerber.android.item.domain;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashMap;

import pl.renteria.cerber.android.customer.domain.FacilityHistory;

@DatabaseTable(tableName = "item_history")
public class ItemHistory {

    @DatabaseField(id = true, columnName = "item_id")
    private Long itemId;

    /**
     * Stored in the facility_id column although it references a FacilityHistory. It may not be
     * null.
     */
    @DatabaseField(canBeNull = false, foreign = true, index = true, columnName = "facility_id")
    private FacilityHistory facilityHistory;

    @DatabaseField
    private Long lastScanDate;

    @DatabaseField
    private String remarks;

    /**
     * The whole map is Java-serialized into one column, so it is read and replaced as a unit; it
     * is null when never set.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Boolean> boolAttrs;

    public void setBoolAttrs(final HashMap<String, Boolean> boolAttrs) {
        this.boolAttrs = boolAttrs;
    }

    public void setFacilityHistory(final FacilityHistory facilityHistory) {
        this.facilityHistory = facilityHistory;
    }

    public void setItemId(final Long itemId) {
        this.itemId = itemId;
    }

    public void setLastScanDate(final Long lastScanDate) {
        this.lastScanDate = lastScanDate;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public Long getItemId() {
        return itemId;
    }

    public FacilityHistory getFacilityHistory() {
        return facilityHistory;
    }

    public String getRemarks() {
        return remarks;
    }

    public HashMap<String, Boolean> getBoolAttrs() {
        return boolAttrs;
    }

    public Long getLastScanDate() {
        return lastScanDate;
    }
}
