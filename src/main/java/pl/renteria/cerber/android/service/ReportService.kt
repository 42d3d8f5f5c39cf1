/*
 * Creates inventory reports for a facility once the facility has been fetched. It persists the
 * report plus one status row per existing item that was not newly added, then passes the report to
 * a callback. Poison amounts start at zero for each poison the user's company lists. Custom items
 * added during a report are saved with their own status row and get negative ids, so they cannot
 * clash with existing ids.
 */
package pl.renteria.cerber.android.service

import android.content.Context

import androidx.core.util.Consumer

import java.util.UUID

import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.cerberApplication
import pl.renteria.cerber.android.databaseHelper
import pl.renteria.cerber.android.customer.domain.Company
import pl.renteria.cerber.android.item.domain.CustomItemType
import pl.renteria.cerber.android.item.domain.Item
import pl.renteria.cerber.android.item.domain.ItemState
import pl.renteria.cerber.android.item.domain.ItemStatus
import pl.renteria.cerber.android.item.domain.ItemType
import pl.renteria.cerber.android.report.domain.InventoryStatus
import pl.renteria.cerber.android.report.domain.InventoryType
import pl.renteria.cerber.android.report.domain.Report

class ReportService(val context: Context) {

    /**
     * All work runs inside fetchFacility's callback, so nothing is built until that fetch
     * completes. create returns whatever fetchFacility returns.
     */
    fun create(facilityId: Long, type: InventoryType, callback: Consumer<Report>) = FacilityService(context).fetchFacility(facilityId) {
        val itemList = context.databaseHelper.findItemsByFacilityIdAndNotNewlyAdded(facilityId)
        val report = createEmptyReport(facilityId, type, itemList)
        // The report is inserted first, because each status row refers to it.
        context.databaseHelper.reportDao.create(report)
        report.itemStatusList.forEach {
            it.setReport(report)
            context.databaseHelper.itemStatusDao.create(it)
        }
        callback.accept(report)
    }

    private fun createEmptyReport(facilityId: Long, inventoryType: InventoryType, itemList: List<Item>): Report {
        val report = Report()
        val userLogin = context.cerberApplication.login

        report.uuid = UUID.randomUUID().toString()
        report.userLogin = userLogin
        report.facility = context.databaseHelper.facilityDao.queryForId(facilityId)
        report.status = InventoryStatus.IN_PROGRESS
        report.startTime = System.currentTimeMillis()
        // One status per existing item, built by ItemStatus.from.
        report.itemStatusList = itemList.map { ItemStatus.from(it) }.toMutableList()
        report.type = inventoryType

        // Throws if no company is found for the logged-in user.
        val company = context.databaseHelper.getCompanyByUserLogin(userLogin)!!
        report.feederPoisons = initPoisonAmounts(Company.PoisonsType.FEEDERS, company.feederPoisons)
        report.trapPoisons = initPoisonAmounts(Company.PoisonsType.TRAPS, company.trapPoisons)

        return report
    }

    /**
     * An empty poison list shows an alert and yields an empty list, and the report is still
     * created. Otherwise every poison starts with an amount of 0.
     */
    private fun initPoisonAmounts(poisonsType: Company.PoisonsType, poisonList: List<Company.Poison>): MutableList<Report.PoisonAmount> {
        val poisonAmountList: MutableList<Report.PoisonAmount> = mutableListOf()
        if (poisonList.isEmpty()) {
            DialogManager(context).showAlert(context.getString(R.string.missing_poisons_alert, context.getString(if (poisonsType == Company.PoisonsType.FEEDERS) R.string.feeders_string else R.string.traps_string).lowercase()))
        } else poisonList.forEach { poisonAmountList.add(Report.PoisonAmount.fromPoison(it, 0)) }

        return poisonAmountList
    }

    /**
     * The new item is flagged as newly added with state TO_DO. It is inserted before its status,
     * which refers to it.
     */
    fun addItemStatus(report: Report, itemType: CustomItemType, qrCode: Int, itemLocalNumber: Int, itemKey: String? = null, itemLocation: String? = null): ItemStatus {
        val itemStatus = ItemStatus()
        itemStatus.state = ItemState.TO_DO
        itemStatus.isNewAdded = true
        itemStatus.item = Item().apply {
            facility = report.facility
            id = calculateItemId()
            localNumber = itemLocalNumber
            type = ItemType.CUSTOM
            customItemType = itemType
            key = itemKey
            location = itemLocation
            this.qrcode = qrCode
        }
        itemStatus.setReport(report)
        context.databaseHelper.run {
            itemDao.create(itemStatus.item)
            itemStatusDao.create(itemStatus)
        }
        return itemStatus
    }

    // Locally added items get negative ids, counting down from the smallest one in use
    private fun calculateItemId(): Long {
        // For example, a smallest id of 5 gives -1, a smallest id of -3 gives -4, and an empty
        // table gives -1.
        return if (context.databaseHelper.itemDao.countOf() > 0) {
            val min = context.databaseHelper.itemDao.queryRawValue("SELECT MIN(id) FROM item")
            if (min < 0) min - 1
            else -1
        } else {
            -1
        }
    }
}
