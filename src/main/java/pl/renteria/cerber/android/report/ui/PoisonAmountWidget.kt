/*
 * Card that shows one poison amount's name and its percent with unit, filled once at construction.
 */
package pl.renteria.cerber.android.report.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import pl.renteria.cerber.android.EditMode
import pl.renteria.cerber.android.databinding.WidgetPoisonAmountBinding
import pl.renteria.cerber.android.report.domain.Report

class PoisonAmountWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    poisonAmount: Report.PoisonAmount = EditMode.poisonAmount()
) : CardView(context, attrs) {
    private val binding = WidgetPoisonAmountBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setPoisonAmount(poisonAmount: Report.PoisonAmount) {
        binding.tvPoisonName.text = poisonAmount.name
        // Shows the percent, a space, then the unit symbol, e.g. percent 25 with symbol "g" gives
        // "25 g".
        binding.tvPoisonAmount.text = "${poisonAmount.percent} ${poisonAmount.unit.symbol}"
    }

    /**
     * This init runs after the binding property above is set, because Kotlin runs initializers in
     * declaration order.
     */
    init {
        setPoisonAmount(poisonAmount)
    }
}
