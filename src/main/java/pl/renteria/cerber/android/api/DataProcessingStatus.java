/*
 * Outcomes that the HTTP tasks store in mStatus after each request.
 */
package pl.renteria.cerber.android.api;

public enum DataProcessingStatus {
    STATUS_OK,
    ACCESS_DENIED,
    UNPROCESSABLE_ENTITY,
    ADDITIONAL_PROCESS_ERROR,
    CONNECTION_ERROR,
    FORBIDDEN
}
