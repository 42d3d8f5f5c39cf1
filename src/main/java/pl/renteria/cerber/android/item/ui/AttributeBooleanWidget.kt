/*
 * Binds one boolean attribute of an item to a checkbox labelled with the attribute's label.
 * setValue copies the flag from an ItemStatus into the box, and updateModel writes the box's state
 * back under the attribute's name. An optional handler hears each check change. In the layout
 * editor the widget shows a sample attribute with a checked sample status.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.util.Consumer
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.databinding.AttributeBooleanBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

/**
 * Inflating from XML falls back to the EditMode sample attribute, while code passes the real
 * attribute through the secondary constructor.
 */
class AttributeBooleanWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    private val attribute: CustomItemType.Attribute = EditMode.booleanAttribute()
) : LinearLayout(context, attrs, defStyleAttr), ItemAttributeWidget, HasValueChangeHandler {

    constructor(context: Context, attribute: CustomItemType.Attribute) : this(context, null, 0, attribute)

    private val checkBox = AttributeBooleanBinding.inflate(LayoutInflater.from(context), this, true).root

    init {
        checkBox.text = attribute.getLabel()
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, true))
        }
    }

    override fun asView(): View {
        return super.asView()
    }

    override fun setValue(itemStatus: ItemStatus) {
        checkBox.isChecked = itemStatus.`is`(attribute.name)
    }

    override fun updateModel(itemStatus: ItemStatus) {
        itemStatus.set(attribute.name, checkBox.isChecked)
    }

    /**
     * Each call replaces the earlier listener. The handler also fires when setValue changes the
     * box's state, because nothing mutes it there.
     */
    override fun setOnValueChangeHandler(handler: Consumer<Any?>) {
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            handler.accept(isChecked)
        }
    }

    /**
     * Reads the live checkbox state as a boxed Boolean.
     */
    override val value: Any?
        get() = checkBox.isChecked
}
