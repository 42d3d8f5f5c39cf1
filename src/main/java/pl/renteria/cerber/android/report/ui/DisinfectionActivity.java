/*
 * Edits an optional disinfection record. onCreate adds one fixed-label picker per company
 * disinfectant, starting at zero. If the report already holds a disinfection, it turns the switch
 * on, restores the values and adds pickers for saved products missing from the company list. It
 * always appends one editable label-and-amount picker for a custom product. Pickers are kept in
 * disinfectantWidgets by label, and fillValues rebuilds a Disinfection from them only while the
 * switch is on; otherwise it sets null.
 */
package pl.renteria.cerber.android.report.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.databinding.ActivityDisinfectionBinding;
import pl.renteria.cerber.android.databinding.ContentDisinfectionBinding;
import pl.renteria.cerber.android.item.ui.DisinfestationReportActivity;
import pl.renteria.cerber.android.report.domain.Disinfection;
import pl.renteria.cerber.android.report.domain.Unit;
import pl.renteria.cerber.android.ui.NumberAndLabelPickerWidget;
import pl.renteria.cerber.android.ui.NumberPickerWidget;

public class DisinfectionActivity extends AReportActivity {

    private ContentDisinfectionBinding contentBinding;
    /**
     * Insertion order sets the order of the saved disinfectant list. put replaces an earlier entry
     * with the same name, so only the latest widget for a name is read in fillValues.
     */
    private final Map<String, NumberPickerWidget> disinfectantWidgets = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDisinfectionBinding binding = ActivityDisinfectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        contentBinding = binding.content;
        // The company amount is passed as the picker step, not as the value; every company picker
        // starts at 0.
        for (Company.Poison disinfectant : getCompany().getDisinfectants()) {
            createDisinfectantWidget(disinfectant.getName(), 0, disinfectant.getUnit(), disinfectant.getAmount(), false);
        }
        // Null means no disinfection was recorded, so the switch starts off and the group is
        // hidden.
        Disinfection disinfection = report.getDisinfection();
        if (disinfection == null) {
            contentBinding.switchDone.setChecked(false);
            contentBinding.groupDisinfection.setVisibility(View.GONE);
        } else {
            contentBinding.switchDone.setChecked(true);
            contentBinding.cbSarsCov2.setChecked(disinfection.isSarsCov2());
            contentBinding.etPlaces.setText(disinfection.getPlaces());
            for (Company.Poison poison : disinfection.getDisinfectants()) {
                // Saved products are matched to company pickers by name. Example: a saved product
                // absent from the company list, with amount 200, gets a new picker at 200 with
                // step 50.
                NumberPickerWidget widget = disinfectantWidgets.get(poison.getName());
                if (widget == null) {
                    createDisinfectantWidget(poison.getName(), poison.getAmount(), poison.getUnit(), 50, false);
                } else {
                    widget.setValue(poison.getAmount());
                }
            }
            contentBinding.etRemarks.setText(disinfection.getRemarks());
            contentBinding.groupDisinfection.setVisibility(View.VISIBLE);
        }
        // The editable picker's map key stays the name given here, so fillValues reads the typed
        // label from the widget, not from the key.
        createDisinfectantWidget("", 0, Unit.GRAM, 50, true);
        // Listeners are attached after the switch is set above, so that setup does not call
        // onClickDone; visibility is set by hand instead.
        binding.fab.setOnClickListener(this::onClickNext);
        contentBinding.switchDone.setOnCheckedChangeListener(this::onClickDone);
    }

    @SuppressLint("ResourceType")
    private void createDisinfectantWidget(String name, int amount, Unit unit, int pickerStep, boolean editable) {
        NumberPickerWidget widget;
        if (editable) {
            widget = new NumberAndLabelPickerWidget(this);
        } else {
            widget = new NumberPickerWidget(this, null);
        }
        // ConstraintLayout helpers reference views by id, so each picker needs a unique generated
        // id before it is added to the group and the flow.
        widget.setId(ViewCompat.generateViewId());
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        widget.setLayoutParams(layoutParams);

        widget.setUnit(unit);
        widget.setPickerStep(pickerStep);
        widget.setLabel(name);
        widget.setValue(amount);

        // The view must be a child of the root; adding it to the group ties it to the group's
        // visibility, and adding it to the flow places it in the flow's layout.
        disinfectantWidgets.put(name, widget);
        contentBinding.getRoot().addView(widget);
        contentBinding.groupDisinfection.addView(widget);
        contentBinding.flowDisinfectants.addView(widget);
    }

    @Override
    protected void fillValues() {
        Disinfection disinfection = null;
        if (contentBinding.switchDone.isChecked()) {
            disinfection = new Disinfection();
            disinfection.setSarsCov2(contentBinding.cbSarsCov2.isChecked());
            // firstNonNull turns a null text into "", so places is never null.
            disinfection.setPlaces(MoreObjects.firstNonNull(contentBinding.etPlaces.getText(), "").toString());
            List<Company.Poison> disinfectants = new ArrayList<>();
            for (Map.Entry<String, NumberPickerWidget> entry : disinfectantWidgets.entrySet()) {
                Company.Poison poison;
                // The editable picker is skipped when its amount is 0 or its label is empty. Fixed
                // pickers are always included, even at 0.
                if (entry.getValue() instanceof NumberAndLabelPickerWidget) {
                    if (entry.getValue().getValue() == 0) continue;
                    NumberAndLabelPickerWidget w = (NumberAndLabelPickerWidget) entry.getValue();
                    if (TextUtils.isEmpty(w.getLabel())) continue;
                    poison = new Company.Poison(w.getLabel(), entry.getValue().getValue(), entry.getValue().getUnit());
                } else {
                    // A null picker value is stored as amount 0.
                    poison = new Company.Poison(entry.getKey(), MoreObjects.firstNonNull(entry.getValue().getValue(), 0), entry.getValue().getUnit());
                }
                disinfectants.add(poison);
            }
            disinfection.setDisinfectants(disinfectants);
            disinfection.setRemarks(MoreObjects.firstNonNull(contentBinding.etRemarks.getText(), "").toString());
        }
        // With the switch off, null is stored, which removes any disinfection saved before.
        report.setDisinfection(disinfection);
    }

    public void onClickNext(View view) {
        saveValues();
        startInventoryActivity(DisinfestationReportActivity.class);
    }

    /**
     * Only toggles visibility; the picker values stay in the widgets and are read by fillValues.
     */
    public void onClickDone(CompoundButton buttonView, boolean isChecked) {
        contentBinding.groupDisinfection.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
