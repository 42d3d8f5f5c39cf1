/*
 * A generic single-method listener that receives one value of type T.
 */
package pl.renteria.cerber.android

interface Callback<T> {
    fun onAction(value: T)
}
