/*
 * Number picker widget that inflates the label variant layout through the protected
 * NumberPickerWidget constructor, and adds reading the label text and marking the label with an
 * error.
 */
package pl.renteria.cerber.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import pl.renteria.cerber.android.R;

public class NumberAndLabelPickerWidget extends NumberPickerWidget {

    public NumberAndLabelPickerWidget(Context context) {
        this(context, null);
    }

    public NumberAndLabelPickerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAndLabelPickerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, R.layout.number_and_label_picker_widget);
    }

    public void setLabelError(String error) {
        // The error is shown with TextView's error indicator on labelTV.
        labelTV.setError(error);
    }

    public String getLabel() {
        return labelTV.getText().toString();
    }
}
