/*
 * Gson JSON helpers; when parsing fails they attach the input and target class as Crashlytics keys
 * and log the throwable via Timber.
 */
package pl.renteria.cerber.android

import com.google.gson.Gson
import timber.log.Timber

/**
 * T::class.java drops generic arguments, so a type such as List<Foo> is parsed as a raw type.
 */
inline fun <reified T> fromJson(json: String): T =
    runCatching { Gson().fromJson(json, T::class.java) }
        .onFailure { throwable ->
            arrayOf(
                "json" to json,
                "class" to T::class.java.name,
            ).forEach { (key, value) -> Timber.setCustomKey(key, value) }

            Timber.e(throwable)
        }.getOrThrow()

/**
 * Unlike fromJson, a parse failure gives null instead of rethrowing.
 */
inline fun <reified T> fromNullableJson(json: String?): T? =
    runCatching { Gson().fromJson(json, T::class.java) }
        .onFailure { throwable ->
            arrayOf(
                "json" to json,
                "class" to T::class.java.name,
            ).forEach { (key, value) -> Timber.setCustomKey(key, value) }

            Timber.e(throwable)
        }.getOrNull()

fun toJson(src: Any): String = Gson().toJson(src)
