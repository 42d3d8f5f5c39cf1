/*
 * Compound view with a decrement button, a value label and an increment button, holding a nullable
 * Integer that getValue reports as 0 when null. Every change goes through setValue: it checks the
 * inclusive min/max bounds (null skips them), asks the optional OnChangeStrategy, then stores the
 * value, formats the label and notifies the listener. The buttons take their next value from
 * OnButtonClickStrategy, and tapping the label opens a NumberPickerDialog that shows an alert when
 * setValue rejects the entry. The min, max, step and formatter setters do not recheck or redraw
 * the current value; they apply from the next setValue.
 */
package pl.renteria.cerber.android.item.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.databinding.PositiveIntegerPickerBinding;
import pl.renteria.cerber.android.report.domain.Unit;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.ui.NumberPickerDialog;

public class PositiveIntegerPicker extends LinearLayout {

    /**
     * Null formats as an empty string, except in PERCENT_FORMATTER, which shows "0%".
     */
    public static final PickerFormatter SIMPLE_FORMATTER = integer -> integer == null ? "" :
            integer.toString();
    public static final PickerFormatter PERCENT_FORMATTER = integer -> (integer == null ? "0" :
            integer.toString()) + "%";
    public static final PickerFormatter GRAM_FORMATTER = integer -> integer == null ? "" :
            String.valueOf(integer) + Unit.GRAM.getSymbol();
    public static final PickerFormatter MILLILITRE_FORMATTER = integer -> integer == null ? "" :
            String.valueOf(integer) + Unit.MILLILITRE.getSymbol();
    public static final PickerFormatter KILOGRAM_FORMATTER = integer -> integer == null ? "" :
            String.valueOf(integer) + Unit.KILOGRAM.getSymbol();
    public static final PickerFormatter PIECE_FORMATTER = integer -> integer == null ? "" :
            String.valueOf(integer) + Unit.PIECE.getSymbol();
    /**
     * Immutable lookup from unit to formatter. A unit without an entry gives null from get.
     */
    public static final Map<Unit, PickerFormatter> UNIT_PICKER_FORMATTER_MAP =
            ImmutableMap.of(Unit.GRAM, GRAM_FORMATTER, Unit.MILLILITRE, MILLILITRE_FORMATTER,
                    Unit.KILOGRAM, KILOGRAM_FORMATTER
                    , Unit.PIECE, PIECE_FORMATTER);

    private final TextView valueTV;
    private final PositiveIntegerPickerBinding binding;
    private PickerFormatter mFormatter = SIMPLE_FORMATTER;
    private OnChangeListener mOnChangeListener;
    private OnChangeStrategy mOnChangeStrategy;
    /**
     * Null means no value. It is stored and formatted as null but reported as 0 by getValue.
     */
    private Integer mValue;
    private int mMinValue = 0;
    private int mMaxValue = Integer.MAX_VALUE;
    private int mStep = 1;
    /**
     * Default buttons snap to multiples of mStep. With step 5, increasing from 7 gives 10 and
     * decreasing from 7 gives 5. Decreasing from 3 gives 0, from 0 null, so nothing changes. A
     * step of 0 throws ArithmeticException on click.
     */
    private OnButtonClickStrategy mOnButtonClickStrategy = new OnButtonClickStrategy() {
        @Override
        public Integer onIncrease(Integer val) {
            // There is no cap here: with step 5 and max 8, increasing from 7 gives 10, which
            // setValue rejects, so the value stays 7.
            return val + mStep - (val % mStep);
        }

        @Override
        public Integer onDecrease(Integer val) {
            final int down = val % mStep == 0 ? mStep : val % mStep;
            if ((val - down) >= 0) return val - down;
            else return null;
        }
    };

    public PositiveIntegerPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        binding = PositiveIntegerPickerBinding.inflate(LayoutInflater.from(context), this);
        valueTV = binding.valueTV;

        // Sets the minimum width to the width of three zeros in the label's own font, so values up
        // to three digits do not make the buttons shift.
        valueTV.setMinimumWidth((int) valueTV.getPaint()
                                              .measureText("000"));
        valueTV.setOnClickListener(view -> onValueClick());

        binding.decButton.setOnClickListener(view -> {
            // getValue turns null into 0, so an empty picker counts from 0.
            Integer newValue = mOnButtonClickStrategy.onDecrease(getValue());
            if (newValue != null) setValue(newValue);
        });

        binding.incButton.setOnClickListener(view -> {
            Integer newValue = mOnButtonClickStrategy.onIncrease(getValue());
            if (newValue != null) setValue(newValue);
        });
    }

    public void setFormatter(final PickerFormatter formatter) {
        mFormatter = formatter;
    }

    public void setOnChangeListener(final OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public void setOnChangeStrategy(final OnChangeStrategy onChangeStrategy) {
        this.mOnChangeStrategy = onChangeStrategy;
    }

    public void setMinValue(final int minValue) {
        mMinValue = minValue;
    }

    public void setMaxValue(final int maxValue) {
        mMaxValue = maxValue;
    }

    public void setStep(final int step) {
        mStep = step;
    }

    public void setOnButtonClickStrategy(
            final OnButtonClickStrategy pickerButtonsOnClickStrategy) {
        mOnButtonClickStrategy = pickerButtonsOnClickStrategy;
    }

    private void onValueClick() {
        DialogManager.showDialog(getContext(),
                                 new NumberPickerDialog(getContext(), newValue -> {
                                     if (!setValue(newValue)) {
                                         new DialogManager(getContext()).showAlert(R.string.improper_value);
                                     }
                                 }, Integer.toString(getValue())));
    }

    public int getValue() {
        return mValue == null ? 0 : mValue;
    }

    /**
     * Returns false and changes nothing when the value is out of bounds or the strategy vetoes it.
     * The strategy sees the raw previous value, which may be null. The listener runs only after
     * the value and label are updated.
     */
    public boolean setValue(Integer newValue) {
        if (newValue != null && (newValue > mMaxValue || newValue < mMinValue)) {
            return false;
        }
        if (mOnChangeStrategy != null && !mOnChangeStrategy.onChange(mValue, newValue)) {
            return false;
        }
        mValue = newValue;
        valueTV.setText(mFormatter.format(newValue));
        if (mOnChangeListener != null) mOnChangeListener.onChange(newValue);
        return true;
    }

    public void setPickerButtonsVisible(boolean visible) {
        // INVISIBLE keeps the buttons' space, so the label does not move when they are hidden.
        binding.decButton.setVisibility(visible ? VISIBLE : INVISIBLE);
        binding.incButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // View.setEnabled does not pass to children, so the label and both buttons are enabled or
        // disabled here by hand.
        super.setEnabled(enabled);
        binding.valueTV.setEnabled(enabled);
        binding.decButton.setEnabled(enabled);
        binding.incButton.setEnabled(enabled);
    }

    public interface OnChangeListener {
        void onChange(Integer value);
    }

    public interface PickerFormatter {
        String format(Integer value);
    }

    public interface OnButtonClickStrategy {
        Integer onIncrease(Integer val);

        Integer onDecrease(Integer val);
    }

    /**
     * Return false to reject the change, in which case setValue leaves the old value in place.
     */
    public interface OnChangeStrategy {
        boolean onChange(Integer oldValue, Integer newValue);
    }
}
