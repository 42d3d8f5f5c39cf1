/*
 * Callers fill this mutable holder through its setters only, and Gson then reads the private
 * fields directly; a setter that is never called leaves its field null.
 */
package pl.renteria.cerber.android.customer.domain;

import pl.renteria.cerber.android.api.AddressForm;

/**
 * Request body of a new facility (POST customers/{id}/facilities); Gson writes the fields by name.
 */
public class FacilityForm {

    private String name;
    private String email;
    private String type;
    private String number;
    /**
     * Written as a nested JSON object inside this body, carrying AddressForm's own fields.
     */
    private AddressForm address;

    public void setName(final String name) {
        this.name = name;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setAddress(final AddressForm address) {
        this.address = address;
    }
}
