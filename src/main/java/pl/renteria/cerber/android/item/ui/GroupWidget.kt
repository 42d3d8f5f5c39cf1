/*
 * Builds the view for one group of attributes: a title from the group label and one widget per
 * attribute below it. Each widget is created by ItemAttributeWidgetHelper and kept in a map keyed
 * by attribute name. setValue and updateModel fan out to every widget in that map. Once all
 * widgets exist, each attribute with a non-blank depends name is wired to the widget of that name.
 * The dependant is then enabled or disabled as that widget's value changes.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.databinding.WidgetGroupBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus
import timber.log.Timber

class GroupWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    itemStatus: ItemStatus = EditMode.itemStatus(),
    group: CustomItemType.Group = EditMode.group(),
) : LinearLayout(context, attributeSet, defStyleAttr) {
    constructor(
        context: Context,
        itemStatus: ItemStatus,
        group: CustomItemType.Group
    ) : this(
        context = context,
        attributeSet = null,
        defStyleAttr = 0,
        itemStatus = itemStatus,
        group = group
    )

    /**
     * Keyed by attribute name, so two attributes with the same name both get views, but only the
     * later widget receives setValue and updateModel calls.
     */
    private val itemAttributeWidgetMap = mutableMapOf<String, ItemAttributeWidget>()

    init {
        orientation = VERTICAL
        val binding = WidgetGroupBinding.inflate(LayoutInflater.from(context), this)
        binding.labelTV.text = group.label
        val itemAttributeWidgetHelper = ItemAttributeWidgetHelper()
        // Dependencies are collected here and wired after the loop, because the attribute depended
        // on may appear later in the group than the one that depends on it.
        val dependantAttributes = mutableMapOf<ItemAttributeWidget, String>()
        group.attributes.forEach { attribute: CustomItemType.Attribute ->
            itemAttributeWidgetMap[attribute.name] = run {
                val widget: ItemAttributeWidget =
                    itemAttributeWidgetHelper.create(context, group, attribute, itemStatus)
                binding.attributes.addView(widget.asView())
                attribute.depends?.let { if (it.isNotBlank()) dependantAttributes[widget] = it }
                widget
            }
        }

        // Widgets with a dependency are enabled only while the attribute they depend on holds a value
        dependantAttributes.forEach { (attributeWidget, dependencyName) ->
            val dependency = itemAttributeWidgetMap[dependencyName]
            if (dependency == null) {
                Timber.w("GroupWidget: Missing attribute dependency $dependencyName")
                return@forEach
            }
            // Only widgets implementing HasValueChangeHandler can drive a dependant. A missing or
            // unsuitable dependency is logged and skipped, and the dependant keeps its default
            // enabled state.
            val hasValueChangeHandler: HasValueChangeHandler? = dependency as? HasValueChangeHandler
            if (hasValueChangeHandler == null) {
                Timber.w("GroupWidget: Attribute dependency has not got value change handler ($dependencyName)")
                return@forEach
            }
            val currentValue = hasValueChangeHandler.value
            // Only null and false disable the dependant. Values such as 0 or an empty string do
            // not equal false, so they enable it.
            attributeWidget.asView().isEnabled = currentValue != null && currentValue != false
            hasValueChangeHandler.setOnValueChangeHandler {
                attributeWidget.asView().isEnabled = it != null && it != false
            }
        }
    }

    fun setValue(itemStatus: ItemStatus) {
        itemAttributeWidgetMap.values.forEach { it.setValue(itemStatus) }
    }

    fun updateModel(model: ItemStatus) {
        itemAttributeWidgetMap.values.forEach { it.updateModel(model) }
    }
}
