/*
 * Declares a read-only active flag for implementers to expose.
 */
package pl.renteria.cerber.android.ui

interface HasActive {

    val isActive: Boolean
}
