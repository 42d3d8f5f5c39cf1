/*
 * Shows the attribute's fixed list of strings as one checkbox each and stores the ticked strings
 * as a list in the ItemStatus under the attribute's name. The checkboxes are built once in init
 * from dataStringList. They are kept in a map keyed by their label, which both setValue and
 * updateModel walk.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.databinding.AttributeStringListBinding
import pl.renteria.cerber.android.databinding.AttributeStringListItemBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

class AttributeStringListWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0,
    private val attribute: CustomItemType.Attribute = EditMode.stringListAttribute(),
) : LinearLayout(context, attributeSet, defStyleAttr), ItemAttributeWidget {
    constructor(
        context: Context,
        attribute: CustomItemType.Attribute,
    ) : this(context, null, 0, attribute)

    private val checkBoxes: MutableMap<String, CheckBox> = mutableMapOf()

    init {
        // Inflated without attaching and then added explicitly, so binding.root becomes the
        // container that each checkbox is appended to below.
        val binding = AttributeStringListBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)
        attribute.dataStringList.forEach { label ->
            val checkBoxBinding =
                AttributeStringListItemBinding.inflate(LayoutInflater.from(context), binding.root, false)
            checkBoxBinding.root.text = label
            // Labels are map keys, so a label repeated in dataStringList shows two checkboxes but
            // only the last one is tracked.
            checkBoxes[label] = checkBoxBinding.root
            binding.root.addView(checkBoxBinding.root)
        }
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, listOf("owocówki", "osy")))
        }
    }

    override fun setValue(itemStatus: ItemStatus) {
        // Membership in a set decides each box. Labels absent from the stored list are unticked,
        // and stored strings that match no checkbox are ignored.
        val pickedLabels = itemStatus.getStrList(attribute.name).toSet()
        checkBoxes.forEach { (label, checkBox) ->
            checkBox.isChecked = label in pickedLabels
        }
    }

    override fun updateModel(itemStatus: ItemStatus) {
        // mutableMapOf keeps insertion order, so the saved list follows the dataStringList order
        // rather than the order in which boxes were ticked.
        val selectedItemList = checkBoxes.filter {
            it.value.isChecked
        }.map {
            it.key
        }
        itemStatus.set(attribute.name, selectedItemList)
    }
}
