/*
 * Fills each history list row with the item type's label, a number line and the location. A
 * recycled row view is reused by binding to it instead of inflating a new one.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.databinding.ItemRowView3Binding
import pl.renteria.cerber.android.item.domain.Item

class ItemHistoryListAdapter(
    context: Context,
    items: List<Item>,
) : ArrayAdapter<Item?>(context, R.layout.item_row_view3, items) {
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // bind assumes convertView was inflated from item_row_view3 by this adapter.
        val binding = if (convertView == null) {
            ItemRowView3Binding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ItemRowView3Binding.bind(convertView)
        }
        getItem(position)?.let { item ->
            binding.itemNameTV.text = item.customItemType.label
            // For localNumber 7 and key "A1", the text is the number_string resource, then " 7
            // (A1)"; a null or blank key leaves out the parenthesised part.
            binding.numberTV.text = buildString {
                append(context.getString(R.string.number_string))
                append(" ")
                append(item.localNumber)
                item.key?.let {
                    if (it.isNotBlank()) {
                        append(" (")
                        append(it)
                        append(")")
                    }
                }
            }
            binding.itemLocationTV.text = item.location
        } ?: run {
            binding.itemNameTV.text = ""
            binding.numberTV.text = ""
            binding.itemLocationTV.text = ""
        }
        return binding.root
    }
}
