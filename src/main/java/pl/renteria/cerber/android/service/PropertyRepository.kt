/*
 * Wraps the property key/value table in calls that return a Result instead of throwing. On
 * failure, the key, and for upserts also the value, are attached as custom keys before the error
 * is logged. The DAO is resolved lazily on first use.
 */
package pl.renteria.cerber.android.service

import com.j256.ormlite.dao.Dao

import pl.renteria.cerber.android.CerberApplication
import pl.renteria.cerber.android.databaseHelper
import pl.renteria.cerber.android.setCustomKey
import pl.renteria.cerber.android.user.domain.Property

import timber.log.Timber

class PropertyRepository(
    private val cerberApplication: CerberApplication
) {

    private val dao: Dao<Property, String> by lazy { cerberApplication.databaseHelper.propertySafeDao }

    fun upsert(key: String, value: String) = runCatching {
        dao.createOrUpdate(Property(key, value))
    }.onFailure {
        Timber.setCustomKey("key", key)
        Timber.setCustomKey("value", value)
        Timber.e(it)
    }

    /**
     * A missing key is not a failure: it gives a successful Result whose value is null.
     */
    fun findByKey(key: String) = runCatching {
        dao.queryForId(key)
    }.onFailure {
        Timber.setCustomKey("key", key)
        Timber.e(it)
    }
}
