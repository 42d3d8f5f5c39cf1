/*
 * Rejects empty or whitespace-only text with a violation whose message names the field by its
 * hint.
 */
package pl.renteria.cerber.android.ui

import android.widget.TextView
import pl.renteria.cerber.android.R

class BlankTextValidator(textView: TextView) : TextValidator(textView) {

    override fun isValid(text: String) =
            if (text.isBlank()) {
                // The view's hint fills the format argument of the message string.
                val message = textView.resources
                        .getString(R.string.field_cannot_be_empty, textView.hint)

                Violation(message)

            } else null
}
