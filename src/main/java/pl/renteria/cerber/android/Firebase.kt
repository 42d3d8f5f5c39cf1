/*
 * Thin static wrappers over the Crashlytics singleton, callable from Java and from a Timber.Forest
 * extension.
 */
package pl.renteria.cerber.android

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object Firebase {

    private val crashlytics: FirebaseCrashlytics
        get() = FirebaseCrashlytics.getInstance()

    @JvmStatic
    fun recordException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /**
     * A null value is stored as the text "NULL", because the string setter of Crashlytics takes no
     * null.
     */
    @JvmStatic
    fun setCustomKey(key: String, value: String?) =
        crashlytics.setCustomKey(key, value ?: "NULL")

    @JvmStatic
    fun setCustomKey(key: String, value: Int) =
        crashlytics.setCustomKey(key, value)

    @JvmStatic
    fun setCustomKey(key: String, value: Long) =
        crashlytics.setCustomKey(key, value)
}

/**
 * Returns the Forest itself, so `Timber.setCustomKey` reads like a Timber call.
 */
fun Timber.Forest.setCustomKey(key: String, value: String?): Timber.Tree =
    apply { Firebase.setCustomKey(key, value) }
