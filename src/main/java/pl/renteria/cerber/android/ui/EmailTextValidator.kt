/*
 * Rejects non-blank text that the platform's email address pattern does not fully match.
 */
package pl.renteria.cerber.android.ui

import android.util.Patterns
import android.widget.TextView
import pl.renteria.cerber.android.R

class EmailTextValidator(textView: TextView) : TextValidator(textView) {

    override fun isValid(text: String) =
            if (!text.isBlank() && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                val message = textView.resources.getString(R.string.invalid_email_format)

                Violation(message)

            } else null
}
