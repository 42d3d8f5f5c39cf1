/*
 * Creates a new item of a company-defined type for a scanned code in a report. onResume builds one
 * radio button per type and, for each type, the set of free local numbers at the report's
 * facility; picking a type shows the number picker preset to the smallest free number. The
 * picker's step and check strategies walk and validate against that set. After confirmation, Add
 * hands the type, code, number, key and location to ReportService and opens the report.
 */
package pl.renteria.cerber.android.item.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import lombok.SneakyThrows;

import pl.renteria.cerber.android.ObjectUtils;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.StringUtils;
import pl.renteria.cerber.android.databinding.ActivityAddItemBinding;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.ItemType;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.service.DialogManager;
import pl.renteria.cerber.android.service.ReportService;
import pl.renteria.cerber.android.ui.CerberActivity;

import roboguice.inject.InjectExtra;

public class AddItemActivity extends CerberActivity {
    @InjectExtra(value = "qr_code")
    int qrCode;
    @InjectExtra(value = "report_id")
    long reportId;
    private Report report;
    private CustomItemType customItemType;
    /**
     * Keyed by custom item type id. Each set holds the gaps in the used numbers plus the number
     * after the highest, and any number above the set's last entry is also allowed.
     */
    private final Map<Long, TreeSet<Integer>> freeCustomItemTypeLocalNumbers = new HashMap<>();

    private ActivityAddItemBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityAddItemBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.itemLocalNumber.setLabel(getString(R.string.item_number_string));
        mBinding.itemLocalNumber.setPickerOnButtonClickStrategy(new PositiveIntegerPicker.OnButtonClickStrategy() {
            @Override
            public Integer onIncrease(final Integer val) {
                // Returns null while no type is chosen, since getFreeLocalNumbers needs
                // customItemType; an empty picker steps up from 0, which gives the smallest free
                // number.
                return customItemType != null
                        ? firstNumberAbove(ObjectUtils.firstNotNull(val, 0))
                        : null;
            }

            @Override
            public Integer onDecrease(final Integer val) {
                return customItemType != null
                        ? firstNumberBelow(ObjectUtils.firstNotNull(val, getFreeLocalNumbers().last() + 1))
                        : null;
            }
        });
        mBinding.itemLocalNumber.setPickerOnChangeStrategy((oldValue, newValue) -> properLocalNumber(newValue));
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mBinding.localizationET, InputMethodManager.SHOW_FORCED);
    }

    @SneakyThrows
    @Override
    protected void onResume() {
        super.onResume();
        report = getReport(reportId);
        createItemTypeRadioGroup();
        for (final CustomItemType customItemType : getDatabaseHelper().getCompanyByUserLogin(report.getUserLogin()).getItemTypes()) {
            final TreeSet<Integer> freeLocalNumbers = new TreeSet<>();
            final List<Integer> usedLocalNumbers = getDatabaseHelper().getItemLocalNumbersByFacilityAndType(report.getFacility().getId(), ItemType.CUSTOM, customItemType);
            if (usedLocalNumbers.isEmpty()) {
                freeLocalNumbers.add(1);
            } else {
                // The last used number is taken as the highest, so the list is expected in
                // ascending order; used numbers 1, 2 and 4 give candidates 1 to 5 and free numbers
                // 3 and 5.
                final Integer lastNumber = usedLocalNumbers.get(usedLocalNumbers.size() - 1);
                for (int i = 1; i <= lastNumber + 1; i++) freeLocalNumbers.add(i);
                for (final Integer usedLocalNumber : usedLocalNumbers) {
                    freeLocalNumbers.remove(usedLocalNumber);
                }
            }
            // Replaces the set from any earlier resume, so the free numbers are recomputed each
            // time the screen returns.
            this.freeCustomItemTypeLocalNumbers.put(customItemType.getId(), freeLocalNumbers);
        }
    }

    void onClickItemType(final CustomItemType customItemType) {
        this.customItemType = customItemType;
        mBinding.itemLocalNumber.setVisibility(View.VISIBLE);
        mBinding.itemLocalNumber.setValue(getFreeLocalNumbers().first());
    }

    @SneakyThrows
    private void createItemTypeRadioGroup() {
        // onResume runs this on every resume, so the buttons are added only once.
        if (mBinding.itemTypeRadioGroup.getChildCount() > 0) {
            return;
        }
        for (CustomItemType customItemType : getDatabaseHelper().getCompanyByUserLogin(report.getUserLogin()).getItemTypes()) {
            addItemTypeRadioButton(customItemType);
        }
    }

    private void addItemTypeRadioButton(final CustomItemType customItemType) {
        RadioButton radioButton = new RadioButton(this);
        radioButton.setText(customItemType.getLabel());
        radioButton.setOnClickListener(view -> onClickItemType(customItemType));
        mBinding.itemTypeRadioGroup.addView(radioButton);
    }

    private int firstNumberAbove(final Integer integer) {
        // With free numbers 3 and 5, stepping up from 3 gives 5 and from 5 gives 6, since every
        // number past the set is free.
        Integer i = getFreeLocalNumbers().higher(integer);
        return i != null
                ? i
                : integer + 1;
    }

    private Integer firstNumberBelow(final Integer integer) {
        // Below the last free number it moves only between free entries: with free numbers 3 and
        // 5, 7 gives 6, 6 gives 5, 5 gives 3, and 3 gives null.
        return (integer - 1 > getFreeLocalNumbers().last())
                ? Integer.valueOf(integer - 1)
                : getFreeLocalNumbers().lower(integer);
    }

    private TreeSet<Integer> getFreeLocalNumbers() {
        return freeCustomItemTypeLocalNumbers.get(customItemType.getId());
    }

    private void addNewItemStatus() {
        new ReportService(this).addItemStatus(
                report,
                customItemType,
                qrCode,
                mBinding.itemLocalNumber.getValue(),
                StringUtils.trimToNull(mBinding.keyET.getText().toString()),
                mBinding.localizationET.getText().toString());
        intentManager.startReportActivity(reportId);
    }

    public void onClickAddItem(final View view) {
        // A type must be chosen first, and the number must then be free or above the last free one
        // before the confirmation dialog appears.
        if (customItemType != null) {
            if (!properLocalNumber(mBinding.itemLocalNumber.getValue())) {
                dialogManager.showAlert(R.string.improper_value);
            } else {
                DialogManager.showDialog(this, new AlertDialog.Builder(AddItemActivity.this)
                        .setMessage(R.string.add_new_msg)
                        .setPositiveButton(R.string.yes_string, (dialog, which) -> addNewItemStatus())
                        .setNegativeButton(R.string.no_string, null).create());
            }
        } else {
            dialogManager.showAlert(R.string.not_completed_msg);
        }
    }

    private boolean properLocalNumber(final Integer newValue) {
        final TreeSet<Integer> freeLocalNumbers = getFreeLocalNumbers();
        return newValue != null &&
                (freeLocalNumbers.contains(newValue) || newValue > freeLocalNumbers.last());
    }
}
