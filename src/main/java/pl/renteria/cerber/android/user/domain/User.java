/*
 * ORMLite entity for the "user" table, keyed by login, holding the credentials, token and flags of
 * an account linked to a Company row. The password and token columns must be non-null.
 * firebaseToken and itemTypes carry no @DatabaseField annotation, so ORMLite maps them to no
 * column: they live only on the in-memory object and are lost when a User is read back from the
 * database.
 */
package pl.renteria.cerber.android.user.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.item.domain.CustomItemType;

/**
 * Representation of the user.
 */
@DatabaseTable(tableName = "user")
public class User {

    /**
     * Primary key of the table, so a second user stored with the same login replaces or conflicts
     * with the first rather than adding a row.
     */
    @DatabaseField(id = true)
    private String login;

    /**
     * LoginActivity checks this column against the MD5 digest of the typed password when offline,
     * so it is expected to hold that digest.
     */
    @DatabaseField(canBeNull=false)
    private String password;

    @DatabaseField(canBeNull=false)
    private String token;

    /**
     * No column, so this stays null on any User loaded through ORMLite until set in code.
     */
    private String firebaseToken;

    @DatabaseField(columnName = "customer_technician")
    private boolean customerTechnician;

    @DatabaseField(columnName = "doc_read")
    private boolean docRead;

    /**
     * No column, so the list exists only while this object is kept in memory.
     */
    private List<CustomItemType> itemTypes;

    /**
     * Stored as the Company's id in an indexed column; foreignAutoRefresh makes ORMLite query the
     * Company row each time a User is loaded, so getCompany returns a filled object.
     */
    @DatabaseField(index = true, foreign = true, foreignAutoRefresh = true)
    private Company company;

    public void setCompany(final Company company) {
        this.company = company;
    }

    public void setCustomerTechnician(final boolean customerTechnician) {
        this.customerTechnician = customerTechnician;
    }

    public void setDocRead(final boolean docRead) {
        this.docRead = docRead;
    }

    public void setFirebaseToken(final String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setItemTypes(final List<CustomItemType> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public void setLogin(final String login) {
        this.login = login;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public boolean isCustomerTechnician() {
        return customerTechnician;
    }

    public boolean isDocRead() {
        return docRead;
    }

    public Company getCompany() {
        return company;
    }

    public List<CustomItemType> getItemTypes() {
        return itemTypes;
    }
}
