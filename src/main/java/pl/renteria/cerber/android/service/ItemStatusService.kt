/*
 * Stores and looks up the last poison used for an item status as JSON properties, saved under
 * several keys from most to least specific so a lookup can fall back from the item to facility and
 * type, type, then facility. Both public methods wrap their work in Result and, on failure, set
 * log keys and log the error instead of throwing.
 */
package pl.renteria.cerber.android.service

import pl.renteria.cerber.android.CerberApplication
import pl.renteria.cerber.android.api.JSONManager
import pl.renteria.cerber.android.customer.domain.Company
import pl.renteria.cerber.android.item.domain.ItemStatus
import pl.renteria.cerber.android.logKey
import pl.renteria.cerber.android.mapNotNull
import pl.renteria.cerber.android.setCustomKey
import pl.renteria.cerber.android.toJson
import timber.log.Timber

class ItemStatusService(private val cerberApplication: CerberApplication) {
    private val repository by lazy { PropertyRepository(cerberApplication) }

    /**
     * Order matters, as the lookup returns the first key that yields a poison; the item key is
     * added only for an existing item (not newly added, id ≥ 0). E.g. item 7 in facility 3 with
     * type 5 gives poison.item.7, poison.facility.3.type.5, poison.type.5, poison.facility.3.
     */
    private fun getLastUsedPoisonPropertyKeys(itemStatus: ItemStatus) = mutableListOf<String>()
        .also { list ->
            itemStatus.item.let { item ->
                if (!itemStatus.isNewAdded && compareValues(item.id, 0L) >= 0) {
                    list.add("poison.item.${item.id}")
                }
                list.add("poison.facility.${item.facility.id}.type.${item.customItemType.id}")
                list.add("poison.type.${item.customItemType.id}")
                list.add("poison.facility.${item.facility.id}")
            }
        }

    fun saveLastUsedPoison(
        itemStatus: ItemStatus,
        poison: Company.Poison,
    ): Result<Unit> {
        val logKeys = arrayOf(itemStatus.logKey(), poison.logKey())
        return runCatching {
            val json = toJson(poison)
            // The same JSON goes under every key, so a save also overwrites the fallback values
            // for the whole facility and type.
            getLastUsedPoisonPropertyKeys(itemStatus).forEach {
                repository.upsert(it, json)
            }
        }.onFailure {
            // Keys are set only on failure so the error report carries the item status and poison.
            logKeys.forEach { (key, value) -> Timber.setCustomKey(key, value) }
            Timber.e(it)
        }
    }

    fun getLastUsedPoison(
        itemStatus: ItemStatus,
    ): Result<Company.Poison?> {
        val logKeys = arrayOf(itemStatus.logKey())
        return runCatching {
            getLastUsedPoisonPropertyKeys(itemStatus).forEach {
                // A key that gives no poison moves on to the next; null is returned only when all
                // keys miss.
                val poison = repository.findByKey(it)
                    .mapNotNull { entity -> JSONManager.getPoisonFromGson(entity.value) }
                    .getOrNull()
                if (poison != null) {
                    return@runCatching poison
                }
            }
            null
        }.onFailure {
            logKeys.forEach { (key, value) -> Timber.setCustomKey(key, value) }
            Timber.e(it)
        }
    }
}
