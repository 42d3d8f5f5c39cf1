/*
 * Compound view pairing a PositiveIntegerPicker with a label TextView, forwarding value,
 * formatting, step, listener and enabled calls to the picker. The constructors inflate a layout
 * into this LinearLayout and then inject the views. Any layout passed to the protected
 * constructor, as subclasses do, must therefore contain R.id.picker and R.id.labelTV. setUnit
 * keeps the unit and picks the matching formatter.
 */
package pl.renteria.cerber.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.MoreObjects;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.PositiveIntegerPicker;
import pl.renteria.cerber.android.report.domain.Unit;

import roboguice.RoboGuice;
import roboguice.inject.InjectView;

public class NumberPickerWidget extends LinearLayout {

    public Unit getUnit() {
        return mUnit;
    }

    private Unit mUnit;
    @InjectView(R.id.picker) protected PositiveIntegerPicker picker;
    @InjectView(R.id.labelTV) protected TextView labelTV;

    public NumberPickerWidget(Context context) {
        this(context, null);
    }

    public NumberPickerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerWidget(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, R.layout.number_picker_widget);
    }

    protected NumberPickerWidget(Context context, AttributeSet attrs, int defStyle, int layoutId) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutId, this, true);
        // In the layout editor isInEditMode is true and injection is skipped, so picker and
        // labelTV stay null there.
        if (!isInEditMode()) {
            RoboGuice.getInjector(context).injectMembers(this);
            RoboGuice.getInjector(context).injectViewMembers(this);
        }
    }

    public Integer getValue() {
        return picker.getValue();
    }

    public void setValue(Integer value) {
        picker.setValue(value);
    }

    public void setLabel(String text) {
        labelTV.setText(text);
    }

    public void setFormatter(PositiveIntegerPicker.PickerFormatter formatter) {
        picker.setFormatter(formatter);
    }

    public void setUnit(Unit unit) {
        mUnit = unit;
        // A null unit falls back to GRAM_FORMATTER. So does a unit missing from
        // UNIT_PICKER_FORMATTER_MAP, because get returns null for it.
        setFormatter(MoreObjects.firstNonNull(
                unit == null ? PositiveIntegerPicker.GRAM_FORMATTER : PositiveIntegerPicker.UNIT_PICKER_FORMATTER_MAP.get(unit),
                PositiveIntegerPicker.GRAM_FORMATTER));
    }

    public void setPickerButtonsVisible(boolean visible) {
        picker.setPickerButtonsVisible(visible);
    }

    public void setPickerStep(int step) {
        picker.setStep(step);
    }

    public void setPickerOnChangeStrategy(PositiveIntegerPicker.OnChangeStrategy strategy) {
        picker.setOnChangeStrategy(strategy);
    }

    public void setPickerOnChangeListener(PositiveIntegerPicker.OnChangeListener onChangeListener) {
        picker.setOnChangeListener(onChangeListener);
    }

    public void setPickerOnButtonClickStrategy(PositiveIntegerPicker.OnButtonClickStrategy buttonClickStrategy) {
        picker.setOnButtonClickStrategy(buttonClickStrategy);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // LinearLayout.setEnabled does not reach child views, so the label and the picker are
        // switched explicitly.
        super.setEnabled(enabled);
        labelTV.setEnabled(enabled);
        picker.setEnabled(enabled);
    }
}
