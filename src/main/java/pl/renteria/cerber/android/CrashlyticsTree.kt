/*
 * A Timber tree that sends log entries to Crashlytics, together with the tag as a custom key and
 * any throwable as a recorded exception.
 */
package pl.renteria.cerber.android

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/** Forwards info-level and higher log entries to Crashlytics. */
class CrashlyticsTree : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?,
    ) {

        if (priority >= Log.INFO) {
            // The tag key is overwritten by each entry and stays attached to later reports.
            tag?.let { FirebaseCrashlytics.getInstance().setCustomKey("tag", tag) }

            FirebaseCrashlytics.getInstance().log(message)

            if (t != null) Firebase.recordException(t)
        }
    }
}
