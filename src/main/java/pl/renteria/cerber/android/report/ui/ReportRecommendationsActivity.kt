/*
 * Screen where the user ticks which of the company's recommendations apply to a report. onCreate
 * builds one checkbox per company recommendation, onResume ticks those already stored on the
 * report, and each user toggle or select-all rewrites the report's list in the database. Report
 * and company are queried anew on every use rather than cached.
 */
package pl.renteria.cerber.android.report.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import pl.renteria.cerber.android.IntentExtra
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.customer.domain.Company
import pl.renteria.cerber.android.databaseHelper
import pl.renteria.cerber.android.databinding.ActivityReportRecommendationsBinding
import pl.renteria.cerber.android.databinding.ReportRecommendationCheckBoxBinding
import pl.renteria.cerber.android.report.domain.Report
import pl.renteria.cerber.android.service.IntentManager

class ReportRecommendationsActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    private val reportId: Long by IntentExtra()

    /**
     * Keyed by recommendation text in the company's order; a repeated text replaces the earlier
     * entry here, though both checkboxes stay on screen.
     */
    private val checkBoxMap = linkedMapOf<String, CheckBox>()

    // blokada wywołania eventu
    private var fireOnCheckedChangeEvent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityReportRecommendationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)

        // wstawianie listy checkboxów
        company().recommendations?.forEach {
            val checkBoxBinding = ReportRecommendationCheckBoxBinding.inflate(LayoutInflater.from(this), binding.content, true)
            val checkBox = checkBoxBinding.root
            checkBox.text = it
            checkBox.setOnCheckedChangeListener(this)
            checkBoxMap.put(it, checkBox)
        }
    }

    override fun onResume() {
        super.onResume()

        // pobranie danych do checkboxów
        val reportRecommendations = report().recommendations?.toSet() ?: emptySet()

        fireOnCheckedChangeEvent = false
        checkBoxMap.entries.forEach { (text, checkBox) -> checkBox.isChecked = reportRecommendations.contains(text) }
        fireOnCheckedChangeEvent = true
    }

    private fun report(): Report {
        return databaseHelper.reportDao.queryForId(reportId)
    }

    private fun company(): Company {
        // !! throws if no company is found for the report's user login.
        return databaseHelper.getCompanyByUserLogin(report().userLogin)!!
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (!fireOnCheckedChangeEvent) {
            return
        }

        // zapisz zmiany do bazy danych
        val report = report()
        // filterValues keeps map order, so the saved list follows the company's order rather than
        // click order, and stored texts without a checkbox are dropped.
        val checked = checkBoxMap.filterValues { it.isChecked }
        report.recommendations = checked.keys.toMutableList()
        databaseHelper.reportDao.update(report)
    }

    fun onClickNext(view: View?) {
        // Falls back to this activity when no view is given.
        IntentManager(view?.context ?: this).startReportRemarksActivity(reportId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.recommendations_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.select_all_action -> {
                // Events stay off while all boxes are ticked, so the full key list is written once
                // instead of once per box.
                fireOnCheckedChangeEvent = false
                checkBoxMap.values.forEach { it.isChecked = true }

                // zapisz zaznaczone do bazy
                val report = report()
                report.recommendations = checkBoxMap.keys.toMutableList()
                databaseHelper.reportDao.update(report)
                fireOnCheckedChangeEvent = true
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
