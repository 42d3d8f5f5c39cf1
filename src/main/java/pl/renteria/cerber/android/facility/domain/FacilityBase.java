package pl.renteria.cerber.android.facility.domain;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Data;

/**
 * The facility row of the user's Room database that facility document links point at.
 */
@Data
@Entity(tableName = "facilities")
public class FacilityBase {
    @PrimaryKey
    private long id;
}
