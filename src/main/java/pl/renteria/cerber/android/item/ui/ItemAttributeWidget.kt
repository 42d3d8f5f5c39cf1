/*
 * Contract that lets a group load values into any attribute widget and write them back.
 */
package pl.renteria.cerber.android.item.ui

import android.view.View
import pl.renteria.cerber.android.item.domain.ItemStatus

interface ItemAttributeWidget {
    fun setValue(itemStatus: ItemStatus)
    fun updateModel(itemStatus: ItemStatus)
    fun asView(): View = this as View
}
