/*
 * Presents a percentage attribute as five toggle buttons for 0, 25, 50, 75 and 100 that act as a
 * single-choice group. setValue checks the button that matches the stored value, and updateModel
 * writes the checked button's percent back. A user tap keeps exactly one button checked and then
 * runs the next handler. The fireOnChangeListener flag mutes this widget's own listener while it
 * flips buttons itself.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.databinding.AttributePercentQuarterBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus
import java.util.TreeMap

class AttributePercentQuarterWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    private val attribute: CustomItemType.Attribute = EditMode.percentQuarterAttribute()
) : LinearLayout(context, attrs, defStyleAttr), ItemAttributeWidget, HasNextHandler,
    CompoundButton.OnCheckedChangeListener {

    constructor(context: Context, attribute: CustomItemType.Attribute) : this(
        context,
        null,
        0,
        attribute
    )

    private var handler: Runnable? = null
    /**
     * Set to false around programmatic check changes so that onCheckedChanged returns early for
     * them and does not run the handler.
     */
    private var fireOnChangeListener = true

    /**
     * The TreeMap orders buttons by percent, which ceilingEntry in setValue relies on. The !!
     * throws if the inflated layout lacks any id listed in BUTTON_ID_MAP.
     */
    private val buttonMap: TreeMap<Int, ToggleButton> =
        AttributePercentQuarterBinding.inflate(LayoutInflater.from(context), this).let { binding ->
            BUTTON_ID_MAP.mapValues { binding.root.findViewById<ToggleButton>(it.value)!! }
                .also { map -> map.values.forEach { button -> button.setOnCheckedChangeListener(this) } }.let { buttons ->
                    TreeMap(buttons)

                }
        }

    companion object {
        val BUTTON_ID_MAP: Map<Int, Int> = mapOf(
            0 to R.id.percent_0_button,
            25 to R.id.percent_25_button,
            50 to R.id.percent_50_button,
            75 to R.id.percent_75_button,
            100 to R.id.percent_100_button
        )
    }

    init {
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, 75))
        }
    }

    override fun asView(): View {
        return super.asView()
    }

    override fun setValue(itemStatus: ItemStatus) {
        fireOnChangeListener = false
        buttonMap.values.onEach {
            it.isChecked = false
        }
        // For example, a stored 60 checks the 75 button, while 130 has no ceiling entry and falls
        // back to 100.
        val percent = itemStatus.get(attribute.name)
        // Check the nearest button at or above the value, falling back to the highest one
        (buttonMap.ceilingEntry(percent)?.value
            ?: buttonMap.lastEntry()?.value)?.isChecked = true
        fireOnChangeListener = true
    }

    override fun updateModel(itemStatus: ItemStatus) {
        // Iteration follows the TreeMap order, so the lowest checked percent wins, and 0 is
        // written when nothing is checked.
        itemStatus.set(attribute.name, buttonMap.filterValues { it.isChecked }.keys.firstOrNull() ?: 0)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!fireOnChangeListener) return
        if (!isChecked) {
            // Tapping the selected button again keeps it selected
            fireOnChangeListener = false
            buttonView?.isChecked = true
            // The handler still runs here, so tapping the already selected button also moves on.
            handler?.run()
            fireOnChangeListener = true
        } else {
            fireOnChangeListener = false
            // The other buttons are unchecked while the flag is off, so their callbacks return
            // early.
            buttonMap.values.filter { it != buttonView }.onEach { it.isChecked = false }
            fireOnChangeListener = true
            handler?.run()
        }
    }

    /**
     * Only one handler is kept, and a later call replaces it.
     */
    override fun setNextHandler(runnable: Runnable) {
        handler = runnable
    }
}
