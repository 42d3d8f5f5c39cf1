/*
 * Compound row view that inflates an icon, a text label and a value field into itself, with a
 * setter for each and a way to hide the value. Disabling it dims the icon and the text but leaves
 * the value at full opacity.
 */
package pl.renteria.cerber.android.item.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import pl.renteria.cerber.android.databinding.ItemStatusListItemBinding

class ItemStatusListItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ItemStatusListItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setIcon(@DrawableRes resId: Int) {
        binding.itemStatusListItemIcon.setImageResource(resId)
    }

    fun setText(text: CharSequence?) {
        binding.itemStatusListItemText.text = text
    }

    fun setValue(value: String?) {
        binding.itemStatusListItemValue.text = value
    }

    fun setValueVisible(isVisible: Boolean) {
        binding.itemStatusListItemValue.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setEnabled(enabled: Boolean) {
        // Integer division gives 255 / 8 = 31 for the icon, close to the 0.125 alpha the text gets
        // on the next line.
        binding.itemStatusListItemIcon.imageAlpha = if (enabled) 255 else 255 / 8
        binding.itemStatusListItemText.alpha = if (enabled) 1f else 1f / 8
        super.setEnabled(enabled)
    }
}
