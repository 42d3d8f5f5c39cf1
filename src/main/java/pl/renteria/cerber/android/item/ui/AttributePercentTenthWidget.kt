/*
 * Shows a percentage attribute as a row of toggle buttons for 0 to 100 in tens, and makes them act
 * as a single-choice group. setValue loads a stored value by checking one button, and updateModel
 * writes the checked button's key back. As the user taps, onCheckedChanged keeps one button
 * checked and then runs the handler given through setNextHandler. The fireOnChangeListener flag,
 * switched off inside runWithoutFire, stops the widget's own isChecked changes from re-entering
 * onCheckedChanged.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ToggleButton
import java.util.TreeMap
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.databinding.AttributePercentTenthBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

class AttributePercentTenthWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    val attribute: CustomItemType.Attribute = EditMode.percentTenthAttribute()
) : LinearLayout(context, attrs, defStyleAttr), ItemAttributeWidget, HasNextHandler,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Set by setNextHandler and run after each user tap; while it is null, taps only update the
     * buttons.
     */
    private var handler: Runnable? = null
    private var fireOnChangeListener = false
    private val buttonMap: TreeMap<Int, ToggleButton>

    constructor(context: Context, attribute: CustomItemType.Attribute) : this(context, null, 0, attribute)

    init {
        // The field starts false and is set true here, before any listener is attached, so every
        // later listener call is handled.
        fireOnChangeListener = true
        AttributePercentTenthBinding.inflate(LayoutInflater.from(context), this)
        // Resolves each id in BUTTON_ID_MAP to its button under the same key; the TreeMap keeps
        // the keys sorted so setValue can use ceilingEntry and lastEntry.
        buttonMap = BUTTON_ID_MAP.mapValues { (_, buttonId) -> findViewById<ToggleButton>(buttonId) }.let { TreeMap(it) }
        buttonMap.values.forEach { toggleButton -> toggleButton.setOnCheckedChangeListener(this) }
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, 30))
        }
    }

    override fun setValue(itemStatus: ItemStatus) {
        // Runs silently, so clearing and checking buttons neither runs the handler nor triggers
        // the single-choice logic; a stored 35 checks the 40 button, and 150 has no ceiling so it
        // checks the 100 button.
        runWithoutFire {
            buttonMap.values.forEach {
                it.isChecked = false
            }
            // Check the first button at or above the stored value, falling back to the highest one
            with(buttonMap) {
                (ceilingEntry(itemStatus[attribute.name])?.value ?: lastEntry()?.value)?.isChecked = true
            }
        }
    }

    override fun updateModel(itemStatus: ItemStatus) {
        // Takes the lowest checked key, or 0 when none is checked; onCheckedChanged normally
        // leaves exactly one button checked.
        itemStatus[attribute.name] = buttonMap.filterValues { it.isChecked }.keys.firstOrNull() ?: 0
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (!fireOnChangeListener) {
            return
        }
        if (!isChecked) {
            // Unchecking is not allowed; keep the button selected
            runWithoutFire {
                buttonView?.isChecked = true
                handler?.run()
            }
            return
        }
        // The tapped button is already checked; the others are cleared silently, and the handler
        // then runs outside the silent block.
        runWithoutFire {
            buttonMap.values.forEach { toggleButton ->
                if (toggleButton != buttonView) {
                    toggleButton.isChecked = false
                }
            }
        }
        handler?.run()
    }

    private fun runWithoutFire(action: () -> Unit) {
        // Restores the earlier flag instead of setting it to true, so a nested call leaves an
        // outer silent block still silent.
        val previous = fireOnChangeListener
        fireOnChangeListener = false
        action.invoke()
        fireOnChangeListener = previous
    }

    override fun setNextHandler(runnable: Runnable) {
        handler = runnable
    }

    companion object {

        /**
         * Keys are the stored percent values and the ids name buttons in the inflated layout;
         * sortedMapOf keeps the keys ascending.
         */
        val BUTTON_ID_MAP = sortedMapOf(
            0 to R.id.b0TB,
            10 to R.id.b1TB,
            20 to R.id.b2TB,
            30 to R.id.b3TB,
            40 to R.id.b4TB,
            50 to R.id.b5TB,
            60 to R.id.b6TB,
            70 to R.id.b7TB,
            80 to R.id.b8TB,
            90 to R.id.b9TB,
            100 to R.id.b10TB
        )
    }
}
