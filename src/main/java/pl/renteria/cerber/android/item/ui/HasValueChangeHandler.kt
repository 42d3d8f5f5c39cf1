package pl.renteria.cerber.android.item.ui

import androidx.core.util.Consumer

/**
 * Marks a widget that exposes its current value and notifies a handler when the value changes.
 */
interface HasValueChangeHandler {
    /**
     * GroupWidget disables dependants while value is null or false.
     */
    fun setOnValueChangeHandler(handler: Consumer<Any?>)
    val value: Any?
}
