package pl.renteria.cerber.android.customer.domain;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Data;

/**
 * The customer row of the user's Room database that customer document links point at.
 */
@Data
@Entity(tableName = "customers")
public class CustomerBase {
    @PrimaryKey
    private long id;
}
