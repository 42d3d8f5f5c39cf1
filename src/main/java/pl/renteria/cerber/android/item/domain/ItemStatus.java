/*
 * Records one item's result within a report: its state, scan time, remarks and named attributes,
 * kept in three child tables for booleans, integers and string lists. Each attribute change goes
 * through updateForeignCollection, which writes to the database only when the collection is an
 * ORMLite ForeignCollection, that is, when the status was loaded. For a status built in memory,
 * changes stay in the plain lists. Boolean and string-list rows exist only while set: false, null
 * or empty deletes them, so a missing row reads as false, 0 or an empty list. Built-in item types
 * map checklist positions 0 to 3 to fixed flag names, while CUSTOM items map them to attributes of
 * the custom type's layout.
 */
package pl.renteria.cerber.android.item.domain;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.renteria.cerber.android.report.domain.Report;

import timber.log.Timber;

@DatabaseTable(tableName = "item_status")
public class ItemStatus {

    public static final String REPORT_ID = "report_id";
    /**
     * Attribute names used as keys in the attribute tables for built-in item types. POISON_AMOUNT
     * is read as an integer attribute, the others as booleans.
     */
    public static final String POISON_REPLACED = "POISON_REPLACED";
    static final String DESTROYED = "DESTROYED";
    static final String CONTAMINATED = "CONTAMINATED";
    static final String CLEANING_DONE = "CLEANING_DONE";
    private static final String POISON_AMOUNT = "POISON_AMOUNT";
    /**
     * Gson type token for decoding the JSON written by setMulti back into a map of names to
     * counts.
     */
    private static final Type MULTI_INTEGER_TYPE = new TypeToken<Map<String, Integer>>() {
    }.getType();
    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(canBeNull = false,
            foreign = true,
            foreignAutoRefresh = true,
            index = true,
            columnName = "item_id")
    private Item item;

    @DatabaseField(canBeNull = false, foreign = true, index = true, columnName = REPORT_ID)
    private Report report;

    @DatabaseField(index = true)
    private Long scanTime;

    @DatabaseField(index = true)
    private ItemState state;

    @DatabaseField
    private boolean newAdded;

    @DatabaseField
    private String remarks;

    /**
     * These start as ArrayLists. When a status is loaded, ORMLite fills them with
     * ForeignCollections backed by the child tables, which is the case updateForeignCollection
     * checks for.
     */
    @ForeignCollectionField
    private final Collection<ItemStatusAttributeBoolean> boolAttrs = new ArrayList<>();
    @ForeignCollectionField
    private final Collection<ItemStatusAttributeInteger> intAttrs = new ArrayList<>();
    @ForeignCollectionField
    private final Collection<ItemStatusAttributeStringList> strListAttrs = new ArrayList<>();

    public Collection<ItemStatusAttributeBoolean> getBoolAttrs() {
        return boolAttrs;
    }

    public Collection<ItemStatusAttributeInteger> getIntAttrs() {
        return intAttrs;
    }

    public Collection<ItemStatusAttributeStringList> getStrListAttrs() {
        return strListAttrs;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(final Item item) {
        this.item = item;
    }

    public void setReport(final Report report) {
        this.report = report;
    }

    public void setScanTime(final Long scanTime) {
        this.scanTime = scanTime;
    }

    public ItemState getState() {
        return state;
    }

    public void setState(final ItemState state) {
        this.state = state;
    }

    public boolean isNewAdded() {
        return newAdded;
    }

    public void setNewAdded(final boolean newAdded) {
        this.newAdded = newAdded;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    /**
     * position is the checklist row index. For built-in types, rows 0 to 3 are poison replaced,
     * contaminated, cleaning done and destroyed, and other positions are ignored. For CUSTOM,
     * position indexes the attributes of the first group on the custom type's last page; for
     * example, position 2 sets that group's third attribute by its name. Item types not listed
     * change nothing.
     */
    public void setItemStatusRemarkChecked(final int position, final boolean value) {
        switch (getItem().getType()) {
            case FEEDER_ZONE_A:
            case FEEDER_ZONE_B:
            case FEEDER_ZONE_C:
            case TRAP:
                switch (position) {
                    case 0:
                        setPoisonReplaced(value);
                        break;
                    case 1:
                        setContaminated(value);
                        break;
                    case 2:
                        setCleaningDone(value);
                        break;
                    case 3:
                        setDestroyed(value);
                        break;
                }
                break;
            case CUSTOM:
                final CustomItemType.Group group = getItem().getCustomItemType().getLastPage().getGroup(0);
                final String name = group.getAttributes().get(position).getName();
                set(name, value);
                break;
        }
    }

    /**
     * Mirror of setItemStatusRemarkChecked. Positions outside 0 to 3 on built-in types, and item
     * types not listed, fall through to false.
     */
    public boolean isItemStatusRemarkChecked(final int position) {
        switch (getItem().getType()) {
            case FEEDER_ZONE_A:
            case FEEDER_ZONE_B:
            case FEEDER_ZONE_C:
            case TRAP:
                switch (position) {
                    case 0:
                        return isPoisonReplaced();
                    case 1:
                        return isContaminated();
                    case 2:
                        return isCleaningDone();
                    case 3:
                        return isDestroyed();

                }
                break;
            case CUSTOM:
                final CustomItemType.Group group = getItem().getCustomItemType().getLastPage().getGroup(0);
                final String name = group.getAttributes().get(position).getName();
                return is(name);
        }
        return false;
    }

    /**
     * True when a row exists, whatever its value. Because set(name, false) deletes the row, this
     * agrees with is(name) for rows written through set.
     */
    public boolean hasBooleanAttribute(final String name) {
        for (final ItemStatusAttributeBoolean attribute : boolAttrs) {
            if (attribute.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean is(final String name) {
        for (final ItemStatusAttributeBoolean attribute : boolAttrs) {
            if (attribute.getName().equals(name)) {
                return Boolean.TRUE.equals(attribute.getValue());
            }
        }
        return false;
    }

    public boolean has(final String name) {
        return is(name);
    }

    /**
     * Returns 0 for a null name (logged with Timber), for a name with no integer row, and for a
     * row whose value is null.
     */
    public int get(String name) {
        if (name == null) {
            Timber.e(new NullPointerException(), "Attempt to get value of null name attribute in %s", this);
            return 0;
        }
        for (final ItemStatusAttributeInteger attribute : intAttrs) {
            if (attribute.getName().equals(name)) {
                return MoreObjects.firstNonNull(attribute.getValue(), 0);
            }
        }
        return 0;
    }

    /**
     * Reads the JSON string written by setMulti. A missing string gives an empty immutable map,
     * and malformed JSON is reported to Crashlytics and also gives the empty map.
     */
    public Map<String, Integer> getMulti(final String name) {
        final String json = getStr(name);
        if (json != null) {
            try {
                return new Gson().fromJson(json, MULTI_INTEGER_TYPE);
            } catch (final Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return Collections.emptyMap();
    }

    public String getStr(final String name) {
        // Guava's getOnlyElement returns null for an empty list and throws
        // IllegalArgumentException if the attribute holds more than one string, such as a list
        // written by set(name, List).
        return Iterables.getOnlyElement(getStrList(name), null);
    }

    /**
     * Returns the stored list itself when present, otherwise a new empty list that is not linked
     * to this status.
     */
    public List<String> getStrList(final String name) {
        for (final ItemStatusAttributeStringList attribute : strListAttrs) {
            if (attribute.getName().equals(name)) {
                return attribute.getValue();
            }
        }
        return new ArrayList<>();
    }

    private boolean isContaminated() {
        return is(CONTAMINATED);
    }

    private void setContaminated(final boolean contaminated) {
        set(CONTAMINATED, contaminated);
    }

    private boolean isDestroyed() {
        return is(DESTROYED);
    }

    private void setDestroyed(final boolean destroyed) {
        set(DESTROYED, destroyed);
    }

    private boolean isCleaningDone() {
        return is(CLEANING_DONE);
    }

    public void setCleaningDone(final boolean cleaningDone) {
        set(CLEANING_DONE, cleaningDone);
    }

    private boolean isPoisonReplaced() {
        return is(POISON_REPLACED);
    }

    public void setPoisonReplaced(final boolean poisonReplaced) {
        set(POISON_REPLACED, poisonReplaced);
    }

    public int getPoisonAmount() {
        return get(POISON_AMOUNT);
    }

    /**
     * Integer attributes are never deleted: setting 0 keeps a row with value 0, which get reads
     * the same as a missing row.
     */
    public void set(final String name, int value) {
        if (name == null) {
            Timber.e(new NullPointerException(), "Attempt to set value %d to null name attribute in %s", value, this);
            return;
        }

        final ItemStatusAttributeInteger attributeInteger = getIntegerAttribute(name);
        if (attributeInteger == null) {
            final ItemStatusAttributeInteger newAttributeInteger = new ItemStatusAttributeInteger();
            newAttributeInteger.setItemStatus(this);
            newAttributeInteger.setName(name);
            newAttributeInteger.setValue(value);
            intAttrs.add(newAttributeInteger);
            updateForeignCollection(intAttrs, newAttributeInteger, false);
        } else {
            attributeInteger.setValue(value);
            updateForeignCollection(intAttrs, attributeInteger, false);
        }
    }

    /**
     * false deletes the row instead of storing false. true creates the row or updates an existing
     * one, and in both cases writes it through updateForeignCollection.
     */
    public void set(final String name, boolean value) {
        ItemStatusAttributeBoolean attributeBoolean = null;
        for (ItemStatusAttributeBoolean i : boolAttrs) {
            if (i.getName().equals(name)) {
                attributeBoolean = i;
                break;
            }
        }

        if (!value) {
            if (attributeBoolean != null) {
                boolAttrs.remove(attributeBoolean);
                updateForeignCollection(boolAttrs, attributeBoolean, true);
            }
        } else {
            if (attributeBoolean == null) {
                attributeBoolean = new ItemStatusAttributeBoolean();
                attributeBoolean.setItemStatus(this);
                attributeBoolean.setName(name);
                attributeBoolean.setValue(value);
                boolAttrs.add(attributeBoolean);
            } else {
                attributeBoolean.setValue(value);
            }
            updateForeignCollection(boolAttrs, attributeBoolean, false);
        }
    }

    /**
     * Wraps one string as a singleton list, and null removes the row. An empty string is still
     * kept as a one-element list.
     */
    public void set(final String name, final String value) {
        final ItemStatusAttributeStringList attribute = getStringListAttribute(name);
        if (value == null) {
            if (attribute != null) {
                strListAttrs.remove(attribute);
                updateForeignCollection(strListAttrs, attribute, true);
            }
        } else {
            if (attribute == null) {
                final ItemStatusAttributeStringList newAttribute = new ItemStatusAttributeStringList();
                newAttribute.setItemStatus(this);
                newAttribute.setName(name);
                newAttribute.setValue(Collections.singletonList(value));
                strListAttrs.add(newAttribute);
                updateForeignCollection(strListAttrs, newAttribute, false);
            } else {
                attribute.setValue(Collections.singletonList(value));
                updateForeignCollection(strListAttrs, attribute, false);
            }
        }
    }

    /**
     * A null or empty list deletes the row; any other list is stored as given.
     */
    public void set(final String name, final List<String> value) {
        ItemStatusAttributeStringList attribute = null;
        for (final ItemStatusAttributeStringList i : strListAttrs) {
            if (i.getName().equals(name)) {
                attribute = i;
                break;
            }
        }

        if (value == null || value.isEmpty()) {
            if (attribute != null) {
                strListAttrs.remove(attribute);
                updateForeignCollection(strListAttrs, attribute, true);
            }
        } else {
            if (attribute == null) {
                attribute = new ItemStatusAttributeStringList();
                attribute.setItemStatus(this);
                attribute.setName(name);
                attribute.setValue(value);
                strListAttrs.add(attribute);
            } else {
                attribute.setValue(value);
            }
            updateForeignCollection(strListAttrs, attribute, false);
        }
    }

    /**
     * Stores a count map twice under the same name: the sum of its non-zero values as an integer
     * attribute, and the non-zero entries as JSON in a string attribute. For example, {a=3, b=0,
     * c=null, d=2} gives total 5 and JSON for {a=3, d=2}. A map with no non-zero entries stores 0
     * and removes the string row.
     */
    public void setMulti(final String name, final Map<String, Integer> value) {
        int total = 0;
        final Map<String, Integer> cleared = new HashMap<>();
        if (value != null) {
            for (final Map.Entry<String, Integer> entry : value.entrySet()) {
                if (entry.getValue() != null && entry.getValue() != 0) {
                    // The sum is plain int addition, so totals beyond Integer.MAX_VALUE wrap
                    // around.
                    total += entry.getValue();
                    cleared.put(entry.getKey(), entry.getValue());
                }
            }
        }

        final String json = cleared.isEmpty() ? null : new Gson().toJson(cleared);
        set(name, total);
        set(name, json);
    }

    /**
     * Does nothing for plain lists. For a ForeignCollection, delete removes the row through the
     * collection's DAO, and otherwise update writes the attribute's current fields. SQLException
     * is rethrown unchecked through sneakyThrow.
     */
    private <T> void updateForeignCollection(final Collection<T> collection, final T attribute, final boolean delete) {
        if (collection instanceof ForeignCollection) {

            if (delete) {
                final ForeignCollection<T> foreignCollection = (ForeignCollection<T>) collection;
                final Dao<T, ?> dao = foreignCollection.getDao();
                try {
                    dao.delete(attribute);
                } catch (SQLException e) {
                    throw sneakyThrow(e);
                }
            } else {
                final ForeignCollection<T> foreignCollection = (ForeignCollection<T>) collection;
                try {
                    foreignCollection.update(attribute);
                } catch (SQLException e) {
                    throw sneakyThrow(e);
                }
            }
        }
    }

    public boolean hasStringAttribute(String name) {
        for (final ItemStatusAttributeStringList attribute : strListAttrs) {
            if (attribute.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public boolean isChecked() {
        return getState() == ItemState.CHECKED;
    }

    private ItemStatusAttributeInteger getIntegerAttribute(final String name) {
        for (final ItemStatusAttributeInteger i : intAttrs) {
            if (i.getName().equals(name)) {
                return i;
            }
        }
        return null;
    }

    private ItemStatusAttributeStringList getStringListAttribute(final String name) {
        for (final ItemStatusAttributeStringList i : strListAttrs) {
            if (i.getName().equals(name)) {
                return i;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "ItemStatus{" +
                "id=" + id +
                ", item=" + item +
                ", reportId=" + (report == null ? null : report.getLocalId()) +
                ", scanTime=" + scanTime +
                ", state=" + state +
                ", newAdded=" + newAdded +
                '}';
    }

    /**
     * Starting point for a fresh status: TO_DO state with no report, scan time or attributes. The
     * id is generated by the database on insert.
     */
    public static ItemStatus from(final Item item) {
        final ItemStatus status = new ItemStatus();
        status.setItem(item);
        status.setState(ItemState.TO_DO);
        return status;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
        // The cast to E is erased at runtime, so the original checked exception propagates
        // unchanged. Callers write throw sneakyThrow(e) only to satisfy the compiler.
        throw (E) thrown;
    }

}
