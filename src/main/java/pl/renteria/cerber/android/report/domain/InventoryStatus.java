/*
 * Lifecycle states of an inventory: in progress, finished, sent or cancelled.
 */
package pl.renteria.cerber.android.report.domain;

public enum InventoryStatus {
    IN_PROGRESS,
    FINISHED,
    SENT,
    CANCELLED
}
