/*
 * Runs blocks into Result values, attaching the given key pairs to Crashlytics and logging the
 * throwable on failure.
 */
package pl.renteria.cerber.android

import pl.renteria.cerber.android.customer.domain.Company
import pl.renteria.cerber.android.item.domain.ItemStatus
import timber.log.Timber

fun ItemStatus.logKey() = "itemStatus" to toString()

fun Company.Poison.logKey() = "poison" to toString()

inline fun <R> runLogging(
    vararg logKeys: Pair<String, String>,
    block: () -> R,
) = runCatching(block)
    .onFailure { throwable ->
        logKeys.forEach { (key, value) -> Timber.setCustomKey(key, value) }

        Timber.e(throwable)
    }

/**
 * A null value, or a null from transform, gives success(null). An exception thrown by transform is
 * not caught, while an earlier failure keeps its original exception.
 */
inline fun <R, T> Result<T>.mapNotNull(transform: (T) -> R?) =
    if (isSuccess) {
        getOrNull()?.let(transform).let(Result.Companion::success)
    } else {
        Result.failure(exceptionOrNull()!!)
    }
