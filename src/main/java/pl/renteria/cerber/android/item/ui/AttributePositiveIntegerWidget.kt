/*
 * Shows a labelled integer picker bound to one integer attribute of an item status. setValue
 * copies the stored integer into the picker, and updateModel writes the picker's value back under
 * the attribute name. In the layout editor, the two-argument constructor supplies a sample
 * attribute and init loads a sample status.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import pl.renteria.cerber.android.databinding.AttributePositiveIntegerBinding
import pl.renteria.cerber.android.databinding.WidgetAttributePositiveIntegerBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeInteger

class AttributePositiveIntegerWidget constructor(
    context: Context,
    attrs: AttributeSet?,
    val attribute: CustomItemType.Attribute,
) : FrameLayout(context, attrs), ItemAttributeWidget {

    private val binding: AttributePositiveIntegerBinding

    /**
     * Used for inflation from XML; it takes the private companion's sample attribute instead of a
     * real one.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, EditMode.attribute)

    constructor(context: Context, attribute: CustomItemType.Attribute) : this(context, null, attribute)

    init {
        WidgetAttributePositiveIntegerBinding.inflate(LayoutInflater.from(context), this, true)
        binding = AttributePositiveIntegerBinding.bind(this)
        binding.attrNameTV.setText(attribute.label)
        // Only the preview loads the sample status; at run time the picker stays empty until
        // setValue is called.
        if (isInEditMode) {
            setValue(EditMode.itemStatus)
        }
    }

    override fun setValue(itemStatus: ItemStatus) {
        binding.valuePicker.value = itemStatus.get(attribute.name)
    }

    override fun updateModel(itemStatus: ItemStatus) {
        itemStatus.set(attribute.name, binding.valuePicker.value)
    }

    override fun asView(): View {
        return this
    }

    /**
     * The samples are lazy, so they are built only when the preview first reads them.
     */
    private companion object EditMode {
        val attribute by lazy {
            object : CustomItemType.Attribute() {
                init {
                    name = "FLY"
                    label = "Fly"
                }
            }
        }

        val itemStatus by lazy {
            object : ItemStatus() {
                init {
                    val attr = ItemStatusAttributeInteger()
                    attr.name = attribute.name
                    // The preview shows this sample value of 4 for the sample attribute.
                    attr.value = 4
                    intAttrs.add(attr)
                }
            }
        }
    }
}
