/*
 * Shows, read-only, how much poison was refilled in one report, with feeders and traps handled by
 * separate orchestrators. Each orchestrator walks the report's item statuses for items of its
 * poison type and adds up replaced amounts per poison. Statuses marked replaced but without an
 * amount get the company's first poison of that kind, or the company default, and are updated in
 * the database. The totals become disabled widgets, fillValues hands each group's totals to the
 * report, and onClickNext saves before opening the disinfection screen.
 */
package pl.renteria.cerber.android.report.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Iterables;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.databinding.ActivityReportPoisonTypeBinding;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.report.domain.Report;

public class ReportPoisonTypeActivity extends AReportActivity2 {

    private PoisonAmountsOrchestrator feederOrchestrator;
    private PoisonAmountsOrchestrator trapOrchestrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReportPoisonTypeBinding binding = ActivityReportPoisonTypeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both constructors read, and may update, item statuses before any widget is added.
        feederOrchestrator = new PoisonAmountsOrchestrator(Company.PoisonsType.FEEDERS, binding.feederPoisonsList, binding.refilledFeedersAmountTV);
        trapOrchestrator = new PoisonAmountsOrchestrator(Company.PoisonsType.TRAPS, binding.trapPoisonsList, binding.refilledTrapsAmountTV);

        feederOrchestrator.initWidgets();
        trapOrchestrator.initWidgets();
    }

    public void onClickNext(View v) {
        saveValues();
        startInventoryActivity(DisinfectionActivity.class);
    }

    @Override
    protected void fillValues(Report report) {

        feederOrchestrator.fillValues(report);
        trapOrchestrator.fillValues(report);

    }

    @Data
    private final class PoisonAmountsOrchestrator {

        private final List<PoisonAmountWidget> poisonAmountWidgets = new ArrayList<>();
        private final Company.PoisonsType poisonsType;

        private final LinearLayout poisonsList;
        private final TextView refilledAmountTV;
        private final List<Report.PoisonAmount> poisonAmounts = new ArrayList<>();

        public PoisonAmountsOrchestrator(Company.PoisonsType poisonsType, LinearLayout poisonsList, TextView refilledAmountTV) {
            this.poisonsType = poisonsType;
            this.poisonsList = poisonsList;
            this.refilledAmountTV = refilledAmountTV;

            Company company = getCompany();
            // Iterables.getFirst falls back to the company default when no poison of that kind is
            // configured; these fill statuses that record a replacement without an amount.
            Company.Poison defaultFeederPoison = Iterables.getFirst(company.getFeederPoisons(), Company.DEFAULT_FEEDER_POISON);
            String defaultPoisonFeederStr = new Gson().toJson(defaultFeederPoison);
            Company.Poison defaultTrapPoison = Iterables.getFirst(company.getTrapPoisons(), Company.DEFAULT_TRAP_POISON);
            String defaultPoisonTrapStr = new Gson().toJson(defaultTrapPoison);

            // Keys are poison JSON strings, so statuses holding the same string add up; amounts 2
            // and 3 for one poison give a single entry of 5.
            Map<String, Integer> poisonAmountMap = new HashMap<>();

            for (ItemStatus status : getReport().getItemStatusList()) {
                if (status.getItem().hasPoisonType(poisonsType)) {
                    int replacedAmount = status.get("POISON_REPLACED_AMOUNT");
                    if (replacedAmount > 0) {
                        String poisonStr = status.getStr("POISON_REPLACED_AMOUNT");
                        int amount = poisonAmountMap.containsKey(poisonStr) ? poisonAmountMap.get(poisonStr) : 0;
                        poisonAmountMap.put(poisonStr, amount + replacedAmount);
                    } else if (status.is(ItemStatus.POISON_REPLACED)) {
                        Company.Poison poison = status.getItem().isTrap() ? defaultTrapPoison : defaultFeederPoison;
                        String defaultPoisonStr = status.getItem().isTrap() ? defaultPoisonTrapStr : defaultPoisonFeederStr;
                        int amount = poisonAmountMap.containsKey(defaultPoisonStr) ? poisonAmountMap.get(defaultPoisonStr) : 0;
                        poisonAmountMap.put(defaultPoisonStr, amount + poison.getAmount());
                        status.set("POISON_REPLACED_AMOUNT", poison.getAmount());
                        status.set("POISON_REPLACED_AMOUNT", defaultPoisonStr);
                        getDatabaseHelper().update(status);
                    }
                }
            }

            // Each key is parsed back into a Poison and paired with its total; HashMap iteration
            // sets the order, so widget order is not fixed.
            for (Map.Entry<String, Integer> entry : poisonAmountMap.entrySet()) {
                Company.Poison poison = new Gson().fromJson(entry.getKey(), Company.Poison.class);
                Report.PoisonAmount poisonAmount = Report.PoisonAmount.fromPoison(poison, entry.getValue());
                poisonAmounts.add(poisonAmount);
            }
        }

        private void initWidgets() {
            for (int i = 0; i < poisonAmounts.size(); i++) {
                Report.PoisonAmount poisonAmount = poisonAmounts.get(i);
                PoisonAmountWidget poisonAmountWidget = new PoisonAmountWidget(ReportPoisonTypeActivity.this, null, poisonAmount);
                // Inserted before the last child so that a trailing view already in the layout
                // stays at the end; the widgets are disabled because the totals are display-only.
                poisonsList.addView(poisonAmountWidget, poisonsList.getChildCount() - 1);
                poisonAmountWidgets.add(poisonAmountWidget);
                poisonAmountWidget.setEnabled(false);
            }
            // The label gets a space and the database count of items with replaced poison of this
            // type appended.
            refilledAmountTV.append(" " + getDatabaseHelper().countItemsWithReplacedPoison(poisonsType, getReportId()));
        }

        public void fillValues(Report report) {
            // Passes this group's totals, built once in the constructor, to the report under its
            // poison type.
            report.setPoisons(poisonsType, poisonAmounts);
        }
    }

}
