/*
 * Edits one attribute with two positive-integer pickers: one for the value and one for a second
 * number that is shown with the attribute's label after it. Both pickers are read from and written
 * to the ItemStatus. The first number is stored under the attribute's name and the second under
 * that name with "_LABEL" appended. setValue and updateModel therefore mirror each other key for
 * key. In the layout editor preview, fixed sample numbers are loaded during construction.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.databinding.AttributePositiveIntegerWithPositiveIntegerLabelBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

class AttributePositiveIntegerWithPositiveIntegerLabelWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleRes: Int = R.style.AttributePositiveInteger,
    private val attribute: CustomItemType.Attribute = EditMode.positiveIntegerWithPositiveIntegerLabelAttribute(),
) : LinearLayout(context, attributeSet, 0, defStyleRes), ItemAttributeWidget {
    constructor(
        context: Context,
        attribute: CustomItemType.Attribute
    ) : this(
        context = context,
        attributeSet = null,
        defStyleRes = R.style.AttributePositiveInteger,
        attribute = attribute
    )

    private val picker: PositiveIntegerPicker
    private val labelPicker: PositiveIntegerPicker

    init {
        val binding = AttributePositiveIntegerWithPositiveIntegerLabelBinding.inflate(LayoutInflater.from(context), this)
        picker = binding.valuePicker
        labelPicker = binding.labelPicker
        // The formatter only changes how numbers are displayed: 16 is shown as "16" followed by a
        // space and the attribute label, while the picker's value stays the plain integer.
        labelPicker.setFormatter { "$it ${attribute.label}" }
        picker.tag = attribute.name
        labelPicker.tag = "${attribute.name}_LABEL"
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, 2, 16))
        }
    }

    override fun setValue(itemStatus: ItemStatus) {
        // These keys must match the ones written in updateModel, or a saved second number would
        // not come back when the item is reloaded.
        picker.value = itemStatus[attribute.name]
        labelPicker.value = itemStatus["${attribute.name}_LABEL"]
    }

    override fun updateModel(itemStatus: ItemStatus) {
        itemStatus[attribute.name] = picker.value
        itemStatus["${attribute.name}_LABEL"] = labelPicker.value
    }
}
