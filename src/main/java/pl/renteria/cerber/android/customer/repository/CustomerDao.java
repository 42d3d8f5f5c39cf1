/*
 * Room data access interface for customers that declares no query methods.
 */
package pl.renteria.cerber.android.customer.repository;

import androidx.room.Dao;

@Dao
public interface CustomerDao {
}
