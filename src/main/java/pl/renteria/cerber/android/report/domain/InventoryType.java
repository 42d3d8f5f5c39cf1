/*
 * Kinds of inventory: routine monitoring or an intervention.
 */
package pl.renteria.cerber.android.report.domain;

public enum InventoryType {
    MONITORING,
    INTERVENTION
}
