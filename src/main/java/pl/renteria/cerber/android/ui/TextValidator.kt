/*
 * Attaches to a TextView as both text watcher and focus listener, so every edit and every loss of
 * focus re-runs validate(). Subclasses supply the rule through the abstract isValid(text).
 * validate() turns that result into the view's error text, a cached flag and an optional listener
 * callback. Views that are disabled or GONE count as valid and have their error cleared.
 */
package pl.renteria.cerber.android.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

abstract class TextValidator(protected val textView: TextView)
    : TextWatcher, View.OnFocusChangeListener {

    private var isValid: Boolean = true

    private var onValidateListener: OnValidateListener? = null

    val fieldName: String
        get() = textView.hint.toString()

    init {
        // Wiring happens in the constructor, and assigning onFocusChangeListener replaces any
        // focus listener already set on the view.
        textView.addTextChangedListener(this)
        textView.onFocusChangeListener = this
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        validate()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validate()
        }
    }

    fun validate(): Boolean {

        if (!textView.isEnabled || textView.visibility == View.GONE) {
            isValid = true
            textView.error = null

        } else {
            val text = textView.text.toString()

            val violation = isValid(text)
            isValid = if (violation != null) {
                textView.error = violation.description
                false

            } else {
                textView.error = null
                true
            }
        }

        onValidateListener?.let {
            it.onValidate(this, isValid)
        }

        return isValid
    }

    // Returns the violation for the given text, or null when it is valid
    protected abstract fun isValid(text: String): Violation?


    interface OnValidateListener {

        fun onValidate(validator: TextValidator, valid: Boolean)
    }
}
