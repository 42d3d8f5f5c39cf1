/*
 * Offers the attribute's strings as a single-choice radio group and records the chosen string, or
 * null when nothing is chosen, under the attribute's name. Each radio button gets a generated view
 * id. A bidirectional map links ids to labels, so setValue looks up an id by label and updateModel
 * looks up a label by id. When the checked button changes, the handler given to setNextHandler
 * runs. A flag suppresses that handler while setValue checks a button from code.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.databinding.AttributeStringSwitchBinding
import pl.renteria.cerber.android.databinding.StringSwitchRadioButtonBinding
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus

class AttributeStringSwitchWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int = 0,
    private val attribute: CustomItemType.Attribute = EditMode.stringSwitchAttribute(),
) : LinearLayout(context, attributeSet, defStyleAttr),
    ItemAttributeWidget,
    HasNextHandler,
    RadioGroup.OnCheckedChangeListener {

    constructor(
        context: Context,
        attribute: CustomItemType.Attribute,
    ) : this(context, null, 0, attribute)

    private var handler: Runnable? = null

    private val radioGroup: RadioGroup
    /**
     * Guava BiMap requires unique values, so a label repeated in dataStringList makes the put in
     * createRadioButton throw.
     */
    private val radioButtonMap: BiMap<Int, String>
    private var fireOnChangeListener: Boolean

    init {
        val binding = AttributeStringSwitchBinding.inflate(LayoutInflater.from(context), this, true)
        radioGroup = binding.root
        radioButtonMap = HashBiMap.create()
        fireOnChangeListener = true

        attribute.dataStringList.forEach { label ->
            createRadioButton(label)
        }

        radioGroup.setOnCheckedChangeListener(this)
        if (isInEditMode) {
            setValue(EditMode.itemStatus(attribute, "Panco"))
        }
    }

    private fun createRadioButton(label: String) {
        val binding = StringSwitchRadioButtonBinding.inflate(LayoutInflater.from(context), radioGroup, false)
        val radioButton = binding.root
        // Generated ids keep every button distinct, which both RadioGroup.check and the
        // id-to-label lookup depend on.
        radioButton.id = ViewCompat.generateViewId()
        radioButton.text = label
        radioGroup.addView(radioButton)
        radioButtonMap[radioButton.id] = label
    }

    override fun setValue(itemStatus: ItemStatus) {
        // Changing the checked button programmatically must not trigger the next handler
        fireOnChangeListener = false
        val value = itemStatus.getStr(attribute.name)
        // A missing value, or one matching no label, falls back to -1; RadioGroup.check(-1) clears
        // any selection instead of leaving the old one.
        val buttonViewId = radioButtonMap.inverse()[value] ?: -1
        radioGroup.check(buttonViewId)
        fireOnChangeListener = true
    }

    override fun updateModel(itemStatus: ItemStatus) {
        val checkedId = radioGroup.checkedRadioButtonId
        // RadioGroup reports -1 when no button is checked, which is stored as a null value.
        val checkedValue = if (checkedId == -1) {
            null
        } else {
            radioButtonMap[checkedId]
        }
        itemStatus.set(attribute.name, checkedValue)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (!fireOnChangeListener) {
            return
        }
        // Without a handler set, a user's selection change does nothing beyond updating the group.
        handler?.run()
    }

    override fun setNextHandler(runnable: Runnable) {
        handler = runnable
    }
}
