/*
 * Holds the message that TextValidator shows as the field's error.
 */
package pl.renteria.cerber.android.ui

data class Violation(val description: String)
