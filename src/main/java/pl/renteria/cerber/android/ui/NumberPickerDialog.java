/*
 * Alert dialog asking for a whole number in a numeric text field, prefilled with the given value.
 * OK parses the text and hands the number to OnNumberSetListener, and Cancel cancels the dialog.
 * The soft keyboard is forced open when the dialog is shown. The typed text is saved and restored
 * across recreation under the "value" key.
 */
package pl.renteria.cerber.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.service.DialogManager;

public class NumberPickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener,
        DialogInterface.OnShowListener {

    private static final String VALUE = "value";
    private final EditText editText;
    private final OnNumberSetListener onNumberSetListener;

    public NumberPickerDialog(Context context, OnNumberSetListener onNumberSetListener, String value) {
        super(context);
        setTitle(context.getString(R.string.enter_a_number));
        this.onNumberSetListener = onNumberSetListener;
        editText = new EditText(context);
        // TYPE_CLASS_NUMBER only limits the keyboard to digits, so the text is still parsed on OK.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        setView(editText);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok_string), this);
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel_string), this);
        editText.setText(value);
        setOnShowListener(this);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                cancel();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                // With no listener, OK does nothing beyond the default button handling.
                if (onNumberSetListener != null) {
                    int input;
                    try {
                        // Empty text, or a number beyond int range such as 3000000000, throws
                        // here; an alert is shown instead and the listener is not called.
                        input = Integer.parseInt(editText.getText().toString());
                    } catch (NumberFormatException e) {
                        new DialogManager(getContext()).showAlert(R.string.improper_value);
                        return;
                    }
                    onNumberSetListener.onNumberSet(input);
                }
                break;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the dialog appears, so the user can type
        // without first tapping the field.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // Keeps the text typed so far; onRestoreInstanceState writes it back over the value given
        // to the constructor.
        bundle.putString(VALUE, editText.getText().toString());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String value = savedInstanceState.getString(VALUE);
        editText.setText(value);
    }

    public interface OnNumberSetListener {
        void onNumberSet(int number);
    }
}
