package pl.renteria.cerber.android.api;

/**
 * Address part of the new customer and new facility request bodies; Gson writes the fields by
 * name.
 */
public class AddressForm {

    private String city;
    private String postalCode;
    private String street;
    private String houseNumber;
    private String flatNumber;
    private String phoneNumber;

    public void setCity(final String city) {
        this.city = city;
    }

    public void setPostalCode(final String postalCode) {
        this.postalCode = postalCode;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public void setHouseNumber(final String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setFlatNumber(final String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
