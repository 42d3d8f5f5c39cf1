package pl.renteria.cerber.android.customer.repository;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface CustomerDao {
}
