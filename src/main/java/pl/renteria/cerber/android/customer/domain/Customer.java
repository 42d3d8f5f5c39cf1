/*
 * Persists a customer row in the customers table, linked to its Company through an indexed
 * company_id column and owning a foreign collection of Facility rows. Iterating a customer walks
 * its facilities, and shortOrFullName picks the name to display.
 */
package pl.renteria.cerber.android.customer.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

@DatabaseTable(tableName = "customers")
public class Customer implements Iterable<Facility> {

	/**
	 * Column name of the company link, kept public so queries can filter customers by company.
	 */
	public static final String COMPANY_ID_FIELD_NAME = "company_id";

	@DatabaseField(columnName = "customer_id", id = true)
	private Long id;
	@DatabaseField(columnName = "customer_name", canBeNull = false)
	private String name;
	@DatabaseField(columnName = "customer_type")
	private String type;
	@DatabaseField(columnName = "customer_address")
	private String address;
	@ForeignCollectionField
	private Collection<Facility> facilities;
	/**
	 * ORMLite reloads the linked company's fields when a customer is read (foreignAutoRefresh) and
	 * may create the company row when the customer is saved (foreignAutoCreate).
	 */
	@DatabaseField(columnName = COMPANY_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, index = true)
	private Company company;
	/**
	 * Has no DatabaseField annotation, so ORMLite neither stores nor loads it; when it is null
	 * shortOrFullName falls back to the full name.
	 */
	private String shortName;

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setCompany(final Company company) {
		this.company = company;
	}

	public void setFacilities(final Collection<Facility> facilities) {
		this.facilities = facilities;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setShortName(final String shortName) {
		this.shortName = shortName;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public String getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public Collection<Facility> getFacilities() {
		return facilities;
	}

	public Company getCompany() {
		return company;
	}

	/**
	 * Zwraca krótką nazwę, jeśli jest zdefiniowana, w przeciwnym wypadku zwraca pełną.
	 */
	public String shortOrFullName() {
		return shortName == null ? name : shortName;
	}

	@Override
	public Iterator<Facility> iterator() {
		// A customer whose facilities were never set iterates as empty instead of throwing.
		return facilities == null ? Collections.emptyIterator() : facilities.iterator();
	}
}
