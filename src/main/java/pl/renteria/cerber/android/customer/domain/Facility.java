/*
 * Persists a facility row that belongs to one Customer and one Company through two foreign
 * columns, each refreshed on read and auto-created on save. typeAndNumber builds the display label
 * from the free-text type and number fields.
 */
package pl.renteria.cerber.android.customer.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import pl.renteria.cerber.android.StringUtils;

@DatabaseTable(tableName = "facilities")
public class Facility {

	/**
	 * Column names exposed as constants so queries can refer to the id, customer and company
	 * columns without repeating the strings.
	 */
	public static final String ID_FIELD_NAME = "id";
	public static final String CUSTOMER_ID_FIELD_NAME = "customer_id";
	public static final String COMPANY_ID_FIELD_NAME = "company_id";

	@DatabaseField(columnName = ID_FIELD_NAME, id = true)
	private Long id;
	@DatabaseField(columnName = CUSTOMER_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private Customer customer;
	@DatabaseField
	private String number;
	@DatabaseField
	private String type;
	@DatabaseField
	private String address;
	@DatabaseField(columnName = COMPANY_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, index = true)
	private Company company;

	public void setAddress(final String address) {
		this.address = address;
	}

	public void setCompany(final Company company) {
		this.company = company;
	}

	public void setCustomer(final Customer customer) {
		this.customer = customer;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public void setNumber(final String number) {
		this.number = number;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public Long getId() {
		return id;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}

	public String getAddress() {
		return address;
	}

	public Company getCompany() {
		return company;
	}

	/**
	 * @return typ i numer obiektu w postaci 'typ (numer)'
	 */
	public String typeAndNumber() {
		// Example: type " Hala " and number "3" give "Hala (3)"; with a blank type only "(3)" is
		// returned, and with both blank the result is an empty string.
		final StringBuilder builder = new StringBuilder();
		if (!StringUtils.isBlank(type)) builder.append(type.trim());
		if (!StringUtils.isBlank(number)) {
			// The separating space is written only when a type came first, so a number on its own
			// has no leading space.
			if (builder.length() > 0) builder.append(" ");
			builder.append("(").append(number.trim()).append(")");
		}
		return builder.toString();
	}

	@Override
	public String toString() {
		// Includes id, number and type, but not the address or the linked customer and company.
		return "Facility{" +
			       "id=" + id +
			       ", number='" + number + '\'' +
			       ", type='" + type + '\'' +
			       '}';
	}
}
