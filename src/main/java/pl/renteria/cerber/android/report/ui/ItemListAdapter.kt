/*
 * RecyclerView adapter that renders each cursor row with its name, number, location and a state
 * icon, and passes the clicked holder to the given consumer. Binding and getItemId share one
 * cursor, and each moves it to the requested position before reading.
 */
package pl.renteria.cerber.android.report.ui

import android.database.Cursor
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.StringUtils
import pl.renteria.cerber.android.databinding.ItemRowView2Binding
import pl.renteria.cerber.android.getIntOrThrow
import pl.renteria.cerber.android.getLongOrThrow
import pl.renteria.cerber.android.getStringOrThrow
import pl.renteria.cerber.android.item.domain.ItemState

class ItemListAdapter(private val cursor: Cursor, private val onClickListener: Consumer<ViewHolder>) :
    RecyclerView.Adapter<ItemListAdapter.ViewHolder>() {

    init {
        // Ids come from the "_id" column through getItemId.
        setHasStableIds(true)
    }

    inner class ViewHolder(val binding: ItemRowView2Binding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onClickListener.accept(this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRowView2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) = with(viewHolder.binding) {
        cursor.moveToPosition(position)
        itemNameTV.text = cursor.getStringOrThrow("label")

        // load item number
        var numberText = "${root.context.getString(R.string.number_string)} ${cursor.getIntOrThrow("local_number")}"
        if (!cursor.isNull(cursor.getColumnIndexOrThrow("key"))) {
            val key = cursor.getStringOrThrow("key")
            if (StringUtils.isNotBlank(key)) {
                numberText += " ($key)"
            }
        }
        numberTV.text = numberText

        // load location
        itemLocationTV.text = cursor.getStringOrThrow("location")


        // load state
        checkIV.setImageResource(
            when (ItemState.valueOf(cursor.getStringOrThrow("state")!!)) {
                ItemState.TO_DO -> R.drawable.fail
                ItemState.CHECKED -> R.drawable.check
                else -> R.drawable.cond_check
            }
        )
    }

    override fun getItemCount(): Int = cursor.count

    override fun getItemId(position: Int): Long {
        cursor.moveToPosition(position)
        return cursor.getLongOrThrow("_id")!!
    }
}
