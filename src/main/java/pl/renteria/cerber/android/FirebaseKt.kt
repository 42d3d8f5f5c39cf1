@file:JvmName("FirebaseKt")

package pl.renteria.cerber.android

import timber.log.Timber

/**
 * Only sets the Crashlytics key and logs nothing. Returns the forest so calls can be chained.
 */
fun Timber.Forest.setCustomKey(key: String, value: String?): Timber.Tree =
    apply { Firebase.setCustomKey(key, value) }
