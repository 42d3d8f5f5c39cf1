/*
 * Stored intervention request holding the creation time, login, requester name, phone number and
 * message. Its customer and facility are refreshed automatically when the row is read.
 * getFormattedDate renders created, read as epoch milliseconds, as readable text.
 */
package pl.renteria.cerber.android.report.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;

@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
@DatabaseTable(tableName = "intervention_request")
public class InterventionRequest {
    /**
     * Shared by all instances. It gives an unpadded day, the full month name, a four-digit year
     * and 24-hour time in the default locale.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("d MMMM yyyy HH:mm:ss");

    @DatabaseField(generatedId = true)
    Long id;

    @DatabaseField
    long created;

    @DatabaseField
    String login;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    Customer customer;

    /**
     * The foreign key column is named facility_id explicitly.
     */
    @DatabaseField(columnName = "facility_id", foreign = true, foreignAutoRefresh = true)
    Facility facility;

    @DatabaseField
    String name;

    @DatabaseField
    String phoneNumber;

    @DatabaseField
    String message;

    public String getFormattedDate() {
        return SDF.format(new Date(created));
    }
}
