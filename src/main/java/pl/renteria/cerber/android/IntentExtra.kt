package pl.renteria.cerber.android

import android.app.Activity
import kotlin.reflect.KProperty

/** Reads a Long intent extra named after the delegated property. */
class IntentExtra {

    /**
     * The extra must be stored as a Long. An Int or a missing extra throws IllegalStateException.
     */
    operator fun getValue(thisRef: Activity, property: KProperty<*>): Long =
        (thisRef.intent.extras?.get(property.name) as? Long)
            ?: error("Missing intent extra ${property.name}.")
}
