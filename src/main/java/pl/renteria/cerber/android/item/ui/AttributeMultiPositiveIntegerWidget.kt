/*
 * Shows one LabeledPositiveIntegerWidget for each label in the attribute's data string list and
 * ties them to a multi-valued entry of an ItemStatus, keyed by those labels. setValue fills each
 * field from the stored map, and updateModel builds a new map from the fields and writes it back.
 * In the layout editor the widget is filled from a sample multi value.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.databinding.AttributeMultiPositiveIntegerBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

class AttributeMultiPositiveIntegerWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    val attribute: CustomItemType.Attribute = EditMode.multiPositiveIntegerAttribute()
) : LinearLayout(context, attrs, defStyleAttr), ItemAttributeWidget {

    constructor(context: Context, attribute: CustomItemType.Attribute):this(context,null,0,attribute)

    private val widgets: Map<String, LabeledPositiveIntegerWidget>

    init {
        val binding = AttributeMultiPositiveIntegerBinding.inflate(LayoutInflater.from(context), this, true)
        // associateWith keeps the labels' order and collapses a duplicate label into one map
        // entry, so only one widget is shown for it.
        widgets = attribute.getDataStringList().associateWith { label ->
            LabeledPositiveIntegerWidget(context).apply {
                setLabel(label)
            }
        }
        widgets.values.forEach { widget ->
            binding.root.addView(widget)
        }
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, EditMode.multiValue()))
        }
    }

    override fun asView(): View {
        return super.asView()
    }

    override fun setValue(itemStatus: ItemStatus) {
        val multi = itemStatus.getMulti(attribute.name)
        // A label missing from the stored map shows 0, and stored keys that match no label are
        // ignored.
        widgets.forEach { (key, widget) ->
            widget.setValue(multi.get(key) ?: 0)
        }
    }

    override fun updateModel(itemStatus: ItemStatus) {
        // The map passed to setMulti has exactly one entry for each widget label, holding that
        // widget's current number.
        itemStatus.setMulti(attribute.name, widgets.mapValues { (_, widget) -> widget.getValue() })
    }
}
