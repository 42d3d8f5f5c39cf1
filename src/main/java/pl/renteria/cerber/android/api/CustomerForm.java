/*
 * Holds the fields of a new customer request; JSONManager.convertNewCustomerRequestToGSON
 * serializes it with plain Gson, so each private field name, such as addSameFacility or
 * facilityEmail, becomes a JSON key as written.
 */
package pl.renteria.cerber.android.api;

public class CustomerForm {

    private String name;
    private AddressForm address;
    /**
     * A boolean is always written by Gson, false by default, while null strings and a null address
     * are left out of the JSON.
     */
    private boolean addSameFacility;
    private String facilityType;
    private String facilityEmail;

    public void setAddSameFacility(final boolean addSameFacility) {
        this.addSameFacility = addSameFacility;
    }

    public void setAddress(final AddressForm address) {
        this.address = address;
    }

    public void setFacilityEmail(final String facilityEmail) {
        this.facilityEmail = facilityEmail;
    }

    public void setFacilityType(final String facilityType) {
        this.facilityType = facilityType;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public AddressForm getAddress() {
        return address;
    }

    public boolean isAddSameFacility() {
        return addSameFacility;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public String getFacilityEmail() {
        return facilityEmail;
    }
}
