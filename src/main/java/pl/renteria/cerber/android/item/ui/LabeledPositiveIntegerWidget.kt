/*
 * Labeled integer input: a label and a picker inflated into this frame, with setLabel writing the
 * label and getValue/setValue passing straight through to the picker.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import pl.renteria.cerber.android.databinding.AttributePositiveIntegerBinding
import pl.renteria.cerber.android.databinding.WidgetLabeledPositiveIntegerBinding

class LabeledPositiveIntegerWidget(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding: AttributePositiveIntegerBinding

    init {
        WidgetLabeledPositiveIntegerBinding.inflate(LayoutInflater.from(context), this, true)
        // bind looks up its views by id inside this view, so it reaches the layout that was just
        // inflated and attached.
        binding = AttributePositiveIntegerBinding.bind(this)
    }

    fun setLabel(label: String?) {
        binding.attrNameTV.text = label
    }

    fun getValue(): Int {
        return binding.valuePicker.value
    }

    fun setValue(value: Int?) {
        binding.valuePicker.setValue(value)
    }
}
