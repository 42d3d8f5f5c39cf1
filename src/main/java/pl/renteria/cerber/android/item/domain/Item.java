/*
 * Persists an item of a facility, identified by qrcode and local number, with either a built-in
 * ItemType or, when the type is CUSTOM, a linked CustomItemType. The feeder, trap and poison
 * checks combine the built-in type with the custom type's flags, so a CUSTOM item needs
 * customItemType set before those checks run. registerInFirebase adds the item's identifiers as
 * Crashlytics custom keys, plus its custom type's id when one is linked.
 */
package pl.renteria.cerber.android.item.domain;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Facility;

@DatabaseTable(tableName = "item")
public class Item {

    /**
     * Column names reused by the annotations below, so renaming a constant renames the column too.
     */
    public static final String QRCODE_FIELD_NAME = "qrcode";
    public static final String FACILITY_ID_FIELD_NAME = "facility_id";

    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(canBeNull = false, index = true, columnName = "local_number")
    private Integer localNumber;

    @DatabaseField(columnName = "location_number")
    private Integer locationNumber;

    @DatabaseField
    private String key;

    @DatabaseField
    private String location;

    @DatabaseField(canBeNull = false, index = true, columnName = "item_type")
    private ItemType type;

    /**
     * Gson reads and writes this field under the key customItemTypeId. ORMLite refreshes the
     * referenced type on load, so its flags and pages are available without another query.
     */
    @SerializedName("customItemTypeId")
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "custom_item_type_id", index = true)
    private CustomItemType customItemType;

    @DatabaseField(canBeNull = false, index = true, columnName = QRCODE_FIELD_NAME)
    private Integer qrcode;

    /**
     * Without foreignAutoRefresh, ORMLite fills only the id of the loaded Facility; its other
     * fields need a separate refresh.
     */
    @DatabaseField(foreign = true, columnName = FACILITY_ID_FIELD_NAME, index = true)
    private Facility facility;

    public void setCustomItemType(final CustomItemType customItemType) {
        this.customItemType = customItemType;
    }

    public void setFacility(final Facility facility) {
        this.facility = facility;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setLocalNumber(final Integer localNumber) {
        this.localNumber = localNumber;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setLocationNumber(final Integer locationNumber) {
        this.locationNumber = locationNumber;
    }

    public void setQrcode(final Integer qrcode) {
        this.qrcode = qrcode;
    }

    public void setType(final ItemType type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public Integer getLocalNumber() {
        return localNumber;
    }

    public String getKey() {
        return key;
    }

    public ItemType getType() {
        return type;
    }

    public CustomItemType getCustomItemType() {
        return customItemType;
    }

    public String getLocation() {
        return location;
    }

    public Integer getLocationNumber() {
        return locationNumber;
    }

    public Integer getQrcode() {
        return qrcode;
    }

    public Facility getFacility() {
        return facility;
    }

    public boolean isCustom() {
        return getType() == ItemType.CUSTOM;
    }

    public boolean isFeeder() {
        // Built-in types decide through ItemType.isFeeder. A CUSTOM item falls back to its custom
        // type's feeder flag, which requires customItemType to be non-null.
        return type.isFeeder() || (isCustom() && customItemType.isFeeder());
    }

    public boolean isTrap() {
        // Among built-in types only TRAP counts; CUSTOM items use the custom type's trap flag,
        // with the same non-null requirement as isFeeder.
        return type == ItemType.TRAP || (isCustom() && customItemType.isTrap());
    }

    @Override
    public String toString() {
        return "Item{" +
                "id=" + id +
                ", localNumber=" + localNumber +
                ", type=" + type +
                ", customItemType=" + customItemType +
                ", qrcode=" + qrcode +
                ", facility=" + facility +
                '}';
    }

    /**
     * Built-in types always give false here. Only custom types are asked, and
     * CustomItemType.hasPoisonType rejects any poison type other than TRAPS and FEEDERS.
     */
    public boolean hasPoisonType(final Company.PoisonsType poisonsType) {
        return isCustom() && getCustomItemType().hasPoisonType(poisonsType);
    }

    public void registerInFirebase() {
        FirebaseCrashlytics.getInstance().setCustomKey("itemId", getId());
        FirebaseCrashlytics.getInstance().setCustomKey("itemQrCode", getQrcode());
        FirebaseCrashlytics.getInstance().setCustomKey("itemLocalNumber", getLocalNumber());
        // The customItemTypeId key is only set for items linked to a custom type.
        if (getCustomItemType() != null) {
            getCustomItemType().registerInFirebase();
        }
    }
}
