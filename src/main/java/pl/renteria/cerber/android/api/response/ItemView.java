/*
 * Plain holder for one entry of the items list that a server reply carries. ReportResponseHandler
 * fills a list of these with Gson, which sets the private fields by their names, and reads them to
 * describe items whose QR code clashes.
 */
package pl.renteria.cerber.android.api.response;

public class ItemView {
    private String type;
    /**
     * Boxed Integer, so a number absent from the JSON stays null; ReportResponseHandler checks it
     * for null and for being above zero before printing it.
     */
    private Integer localNumber;
    private String key;
    private String location;
    private Integer locationNumber;
    private String facility;
    private Integer qRCode;

    public void setFacility(final String facility) {
        this.facility = facility;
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

    public void setQRCode(final Integer qRCode) {
        this.qRCode = qRCode;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Integer getLocalNumber() {
        return localNumber;
    }

    public String getKey() {
        return key;
    }

    public String getLocation() {
        return location;
    }

    public Integer getLocationNumber() {
        return locationNumber;
    }

    public String getFacility() {
        return facility;
    }

    public Integer getQRCode() {
        return qRCode;
    }
}
