/*
 * Persists the last inventory of one facility, keyed by the facility id itself rather than a
 * generated id, together with the scanning person, the inventory timestamp, remarks and the
 * recorded item histories.
 */
package pl.renteria.cerber.android.customer.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import pl.renteria.cerber.android.item.domain.ItemHistory;

@DatabaseTable(tableName = "facility_history")
public class FacilityHistory {

	@DatabaseField(columnName = "facility_id", id = true)
	private Long facilityId;

	/**
	 * Lazy collection: ORMLite reads the ItemHistory rows only when the collection is iterated,
	 * not when the history row is loaded.
	 */
	@ForeignCollectionField(eager = false)
	private Collection<ItemHistory> itemHistories;

	@DatabaseField(columnName = "scanning_person")
	private String scanningPerson;

	/**
	 * Primitive long, so a row with no stored value reads back as 0 rather than null.
	 */
	@DatabaseField(columnName = "last_inventory_date")
	private long lastInventoryDate;

	@DatabaseField
	private String remarks;


	public void setFacilityId(final Long facilityId) {
		this.facilityId = facilityId;
	}

	public void setItemHistories(final Collection<ItemHistory> itemHistories) {
		this.itemHistories = itemHistories;
	}

	public void setLastInventoryDate(final long lastInventoryDate) {
		this.lastInventoryDate = lastInventoryDate;
	}

	public void setRemarks(final String remarks) {
		this.remarks = remarks;
	}

	public void setScanningPerson(final String scanningPerson) {
		this.scanningPerson = scanningPerson;
	}

	public Long getFacilityId() {
		return facilityId;
	}

	public String getScanningPerson() {
		return scanningPerson;
	}

	public long getLastInventoryDate() {
		return lastInventoryDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public Collection<ItemHistory> getItemHistories() {
		return itemHistories;
	}
}
