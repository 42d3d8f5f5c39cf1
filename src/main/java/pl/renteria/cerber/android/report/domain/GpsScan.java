/*
 * Stores one location fix for a report. The Location constructor copies the fix's time and
 * coordinates, and the no-argument constructor serves the ORM.
 */
package pl.renteria.cerber.android.report.domain;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@DatabaseTable
public class GpsScan {
    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(foreign = true)
    private Report report;

    /**
     * Holds Location.getTime(), which is milliseconds since the epoch in UTC.
     */
    @DatabaseField(columnName = "scan_time")
    private long scanTime;

    @DatabaseField
    private double longitude;

    @DatabaseField
    private double latitude;

    public GpsScan(Location location) {
        this.scanTime = location.getTime();
        this.longitude = location.getLongitude();
        this.latitude = location.getLatitude();
    }
}
