/*
 * Edits a poison choice and its amount for a feeder or trap item status, with a spinner for the
 * poison and a picker for the amount. setValue refills the spinner from the company's feeder or
 * trap poisons, or from a built-in default when the company is not found. It then picks a default
 * poison, preferring the last used one. Finally it selects either the stored poison and amount or
 * that default. updateModel writes the poison as JSON and the amount under the same attribute
 * name, or null and 0 when cleared. Selections made by the code run inside runWithoutFire, so the
 * next handler is not run while the flag is down.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout

import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.api.JSONManager
import pl.renteria.cerber.android.customer.domain.Company
import pl.renteria.cerber.android.databinding.WidgetAttributePoisonAmountBinding
import pl.renteria.cerber.android.cerberApplication
import pl.renteria.cerber.android.databaseHelper
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.ItemStatus
import pl.renteria.cerber.android.service.ItemStatusService
import pl.renteria.cerber.android.toJson

import timber.log.Timber

class AttributePoisonAmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    val attribute: CustomItemType.Attribute = CustomItemType.Attribute(),
) : LinearLayout(context, attrs, defStyleAttr),
    ItemAttributeWidget,
    HasNextHandler,
    AdapterView.OnItemSelectedListener {

    private val binding = WidgetAttributePoisonAmountBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ArrayAdapter<Company.Poison>(context, R.layout.spinner_item, ArrayList())
    /**
     * When false, onItemSelected still updates the picker but skips the next handler;
     * runWithoutFire lowers it and then restores it.
     */
    private var fireOnItemSelectedListener = true
    /**
     * Assigned only in setValue, so setValue must run before onItemSelected or onNothingSelected
     * reach their fallback.
     */
    private lateinit var mDefaultPoison: Company.Poison
    /**
     * The poison last applied by setPoison, kept so a repeated call with an equal poison does
     * nothing.
     */
    private var mPoison: Company.Poison? = null
    private var handler: Runnable? = null

    constructor(context: Context, attribute: CustomItemType.Attribute) : this(context, null, 0, attribute)

    init {
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The layout preview shows a sample poison with 5 grams and attaches no listener.
        if (isInEditMode) {
            adapter.add(EditMode.poison())
            binding.pickerValue.setFormatter(PositiveIntegerPicker.GRAM_FORMATTER)
            binding.pickerValue.value = 5
        } else {
            binding.spinnerPoison.onItemSelectedListener = this
        }
        binding.spinnerPoison.adapter = adapter
    }

    private val itemStatusService: ItemStatusService
        get() = context.cerberApplication.itemStatusService

    internal fun setPoison(poison: Company.Poison) {
        // This early return keeps the amount that setValue restores when the spinner later reports
        // the same poison back.
        if (mPoison == poison) return

        val unit = poison.unit

        // A stored poison that the company no longer offers is appended, so it can still be
        // selected.
        var position = adapter.getPosition(poison)
        if (position == -1) {
            adapter.add(poison)
            position = adapter.getPosition(poison)
        }
        // Set before the selection, which may report back through onItemSelected at once.
        mPoison = poison
        binding.spinnerPoison.setSelection(position)

        binding.pickerValue.apply {
            // Falls back to grams when the poison has no unit or its unit has no formatter in the
            // map.
            setFormatter(
                unit?.let { PositiveIntegerPicker.UNIT_PICKER_FORMATTER_MAP[it] }
                    ?: PositiveIntegerPicker.GRAM_FORMATTER
            )
            // Value, minimum and step all take the poison's base amount, so the picker starts at
            // that amount and cannot go below it.
            value = poison.amount
            setMinValue(poison.amount)
            setStep(poison.amount)
        }
    }

    override fun setValue(itemStatus: ItemStatus) {
        // The list is rebuilt on every call, so poisons appended earlier by setPoison do not carry
        // over.
        adapter.clear()
        adapter.addAll(getAvailablePoisons(itemStatus))

        // Computed first because the branch below falls back to it.
        mDefaultPoison = getDefaultPoison(itemStatus)

        val jsonPoison = itemStatus.getStr(attribute.name)
        val amount = itemStatus.get(attribute.name)
        runWithoutFire {
            // A stored poison counts only when it has both JSON and an amount above 0, because
            // updateModel clears it to null and 0.
            if (jsonPoison != null && amount > 0) {
                val poison = JSONManager.getPoisonFromGson(jsonPoison)!!
                setPoison(poison)
                // Set after setPoison, which resets the value to the base amount: with a base of
                // 20 and a stored 60, the picker shows 60.
                binding.pickerValue.value = amount
            } else {
                setPoison(mDefaultPoison)
            }
        }
    }

    /**
     * When the company is found, a feeder takes feeder poisons and otherwise a trap takes trap
     * poisons. When the company is missing, the item is registered, an error is logged and one
     * built-in default is used. An empty result is logged but still returned.
     */
    private fun getAvailablePoisons(itemStatus: ItemStatus): List<Company.Poison> {
        val item = itemStatus.item
        val customItemType = item.customItemType

        val company = context.databaseHelper.companyDao.queryForSameId(customItemType.company)

        val poisons: List<Company.Poison> = if (company != null) {
            when {
                item.isFeeder -> company.feederPoisons
                item.isTrap -> company.trapPoisons
                else -> emptyList()
            }
        } else {
            item.registerInFirebase()
            Timber.e(IllegalStateException("The CustomItemType not from the current Company"))
            when {
                item.isFeeder -> listOf(Company.DEFAULT_FEEDER_POISON)
                item.isTrap -> listOf(Company.DEFAULT_TRAP_POISON)
                else -> emptyList()
            }
        }

        if (poisons.isEmpty()) {
            item.registerInFirebase()
            Timber.e(IllegalStateException("No poisons for the CustomItemType"))
        }
        return poisons
    }

    /**
     * Returns the last used poison when there is one, otherwise the built-in default for the
     * item's type. Items that are neither feeders nor traps throw.
     */
    private fun getDefaultPoison(itemStatus: ItemStatus): Company.Poison {
        val item = itemStatus.item
        if (item.isFeeder || item.isTrap) {
            return itemStatusService.getLastUsedPoison(itemStatus).getOrNull()
                ?: when {
                    item.isFeeder -> Company.DEFAULT_FEEDER_POISON
                    item.isTrap -> Company.DEFAULT_TRAP_POISON
                    else -> error("Can not determine default poison.")
                }
        } else {
            item.registerInFirebase()
            throw IllegalStateException("Item should be feeder or trap type")
        }
    }

    /**
     * The JSON string and the integer share one attribute name as separate typed values. A
     * disabled widget or a missing selection writes null and 0.
     */
    override fun updateModel(itemStatus: ItemStatus) {
        val poison = if (isEnabled) {
            val poison = adapter.getItem(binding.spinnerPoison.selectedItemPosition)
            if (poison != null) {
                itemStatus.set(attribute.name, toJson(poison))
                itemStatus.set(attribute.name, binding.pickerValue.value)
                // This record is what getDefaultPoison reads the next time this item status is
                // edited.
                itemStatusService.saveLastUsedPoison(itemStatus, poison)
            }
            poison
        } else null

        if (poison == null) {
            itemStatus.set(attribute.name, null as String?)
            itemStatus.set(attribute.name, 0)
        }
    }

    /**
     * Resets the picker to the chosen poison's amount, then runs the next handler only if no
     * runWithoutFire call is active.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        runWithoutFire {
            setPoison(adapter.getItem(position) ?: mDefaultPoison)
        }
        if (!fireOnItemSelectedListener) return
        handler?.run()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        runWithoutFire {
            setPoison(mDefaultPoison)
        }
    }

    // Runs the action with the next handler suppressed, then restores the previous state.
    private fun runWithoutFire(action: () -> Unit) {
        // Restores the earlier value rather than true, so nested calls leave the flag as they
        // found it.
        val lastFire = fireOnItemSelectedListener
        fireOnItemSelectedListener = false
        action.invoke()
        fireOnItemSelectedListener = lastFire
    }

    /**
     * Also switches the child views, and updateModel reads isEnabled to decide whether to clear
     * the values.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.spinnerPoison.isEnabled = enabled
        binding.pickerValue.isEnabled = enabled
    }

    /**
     * Run after each spinner selection that is reported while the flag is up.
     */
    override fun setNextHandler(runnable: Runnable) {
        handler = runnable
    }
}
