/*
 * Describes a company-defined item type. Besides a label and feeder/trap flags, it holds a form
 * layout: a list of pages, each page a list of groups, each group a list of attributes. Callers
 * walk the layout with getPage/getPageSize or pages(), then each Page's groups, then each Group's
 * attributes. ItemStatus reads the first group of the last page to map checklist positions to
 * attribute names. Page, Group and Attribute are Serializable because ORMLite writes the whole
 * pages list as one Java-serialized value, so changing their fields changes how stored rows
 * decode.
 */
package pl.renteria.cerber.android.item.domain;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.customer.domain.Company;

@DatabaseTable(tableName = "custom_item_type")
public class CustomItemType {

    /**
     * The primary key is not generated, so the id must come from the Long constructor or from
     * loading before the row is saved.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true, index = true, columnName = "company_id")
    private Company company;

    @DatabaseField
    private String label;

    @DatabaseField
    private boolean feeder;

    @DatabaseField
    private boolean trap;

    /**
     * The whole list of pages is stored in one column by Java serialization. It starts as an empty
     * list, so size and iteration work on a new instance.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<Page> pages = Lists.newArrayList();

    public CustomItemType() {
        //for ORM
    }

    public Long getId() {
        return id;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(final Company company) {
        this.company = company;
    }

    public boolean isFeeder() {
        return feeder;
    }

    public boolean isTrap() {
        return trap;
    }

    public CustomItemType(final Long id) {
        this.id = id;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getPageSize() - 1.
     */
    public CustomItemType.Page getPage(final int index) {
        return this.pages.get(index);
    }

    /**
     * The label passes through StringUtils.capitalize on each call; the stored value is left as it
     * is.
     */
    public String getLabel() {
        return StringUtils.capitalize(this.label);
    }

    public int getPageSize() {
        return this.pages.size();
    }

    /**
     * Guava's Iterables.getLast throws NoSuchElementException when there are no pages.
     */
    public CustomItemType.Page getLastPage() {
        return Iterables.getLast(this.pages);
    }

    /**
     * Returns a fresh copy of the list, so callers cannot add or remove pages. The Page objects
     * themselves are shared.
     */
    public Iterable<CustomItemType.Page> pages() {
        return new ArrayList<>(pages);
    }

    /**
     * Only TRAPS and FEEDERS are handled; any other value, including null, ends in
     * IllegalArgumentException.
     */
    public boolean hasPoisonType(final Company.PoisonsType poisonsType) {
        if (poisonsType == Company.PoisonsType.TRAPS) {
            return this.isTrap();
        }
        if (poisonsType == Company.PoisonsType.FEEDERS) {
            return this.isFeeder();
        }
        throw new IllegalArgumentException();
    }

    @Override
    @Nonnull
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("label", label)
                .toString();
    }

    public void registerInFirebase() {
        Firebase.setCustomKey("customItemTypeId", getId());
    }

    public enum AttributeType {
        BOOLEAN,
        POSITIVE_INTEGER,
        POSITIVE_INTEGER_WITH_POSITIVE_INTEGER_LABEL,
        PERCENT,
        PERCENT_TENTH,
        STRING_SWITCH,
        PERCENT_QUARTER,
        STRING_LIST,
        POISON_AMOUNT,
        MULTI_POSITIVE_INTEGER
    }

    /**
     * autoNext and groups have no setters, so their values come only from the deserialized pages
     * column.
     */
    public static class Page implements Serializable {

        private boolean autoNext;

        private ArrayList<CustomItemType.Group> groups = Lists.newArrayList();

        public boolean isAutoNext() {
            return this.autoNext;
        }

        public CustomItemType.Group getGroup(final int index) {
            return this.groups.get(index);
        }

        public int size() {
            return this.groups.size();
        }

        public Iterable<CustomItemType.Group> groups() {
            return new ArrayList<>(groups);
        }
    }

    public static class Group implements Serializable {
        protected String label;
        protected ArrayList<CustomItemType.Attribute> attributes = Lists.newArrayList();

        public String getLabel() {
            return this.label;
        }

        /**
         * Unlike pages() and groups(), this returns the live list, so changes made through it
         * alter this group.
         */
        public ArrayList<Attribute> getAttributes() {
            return attributes;
        }

    }

    public static class Attribute implements Serializable {
        protected String name;
        protected String label;
        protected AttributeType type;
        protected Object data;
        private String depends;
        private Object defaultValue;

        public Attribute() {
        }

        public String getName() {
            return this.name;
        }

        public String getLabel() {
            return this.label;
        }

        public AttributeType getType() {
            return this.type;
        }

        public Object getData() {
            return this.data;
        }

        public String getDepends() {
            return depends;
        }

        public Object getDefaultValue() {
            return this.defaultValue;
        }

        /**
         * Casts data to List<String>. A value that is not a List throws ClassCastException here,
         * while the element types are only checked when elements are read.
         */
        public List<String> getDataStringList() {
            return (List<String>) data;
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this)
                    .add("name", name)
                    .add("label", label)
                    .add("type", type)
                    .add("data", data)
                    .add("depends", depends)
                    .add("defaultValue", defaultValue)
                    .toString();
        }
    }
}
