/*
 * Edits a percentage attribute with a PositiveIntegerPicker that moves in steps of 5 up to 100.
 * All pickers of one context and group share a total of 100. Each instance registers its picker in
 * a static multimap under a key built from the context and group, and removes it on detach. Any
 * change in one picker recomputes the maximum of every picker under that key. setValue and
 * updateModel copy the value between the picker and the item status under the attribute name.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.google.common.base.Objects
import com.google.common.collect.LinkedListMultimap
import com.google.common.collect.ListMultimap
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.databinding.AttributePositiveIntegerBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

class AttributePercentWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleRes: Int = R.style.AttributePositiveInteger,
    private val group: CustomItemType.Group = EditMode.group(),
    private val attribute: CustomItemType.Attribute = EditMode.percentAttribute()
) : LinearLayout(context, attrs, 0, defStyleRes), ItemAttributeWidget, PositiveIntegerPicker.OnChangeListener {

    private val picker: PositiveIntegerPicker
    private val mapKey: Int

    constructor(context: Context, group: CustomItemType.Group, attribute: CustomItemType.Attribute) : this(context, null, group = group, attribute = attribute)

    init {
        val binding = AttributePositiveIntegerBinding.inflate(LayoutInflater.from(getContext()), this)
        picker = binding.valuePicker
        picker.setFormatter(PositiveIntegerPicker.PERCENT_FORMATTER)
        picker.setStep(5)
        picker.setMaxValue(100)
        picker.setOnChangeListener(this)
        // Guava's combined hash of context and group; widgets built with an equal context and
        // group share one list in the multimap.
        mapKey = Objects.hashCode(context, group)
        // Registered at construction; onAttachedToWindow adds it again only if a detach removed
        // it, so the list holds each picker once.
        PICKER_MULTIMAP.put(mapKey, picker)
        binding.attrNameTV.text = attribute.label
        picker.tag = attribute.name
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, 30))
        }
    }

    override fun setValue(itemStatus: ItemStatus) {
        picker.value = itemStatus[attribute.name]
    }

    override fun updateModel(itemStatus: ItemStatus) {
        itemStatus[attribute.name] = picker.value
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Shown again after a detach, the picker is back in its group's budget.
        if (!PICKER_MULTIMAP.containsEntry(mapKey, picker)) PICKER_MULTIMAP.put(mapKey, picker)
    }

    override fun onDetachedFromWindow() {
        // Off the screen, as when its screen closes, the picker leaves the multimap.
        PICKER_MULTIMAP.remove(mapKey, picker)
        super.onDetachedFromWindow()
    }

    // Limits every picker of the same context and group so that their values add up to at most 100
    override fun onChange(value: Int?) {
        var remaining = 100
        // Subtracts every picker's value in the group from 100; values 30, 20 and 10 leave 40.
        PICKER_MULTIMAP[mapKey].forEach { picker -> remaining -= picker.value }
        // Each picker may rise by the remainder: with 40 left, the maximums become 70, 60 and 50,
        // so raising any one picker to its maximum brings the total to exactly 100.
        PICKER_MULTIMAP[mapKey].forEach { picker -> picker.setMaxValue(picker.value + remaining) }
    }

    companion object {

        private val PICKER_MULTIMAP: ListMultimap<Int, PositiveIntegerPicker> = LinkedListMultimap.create()
    }
}
