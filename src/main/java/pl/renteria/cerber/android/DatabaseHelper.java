/*
 * Gives the app one gateway per Android context to its local SQLite database, through ORMLite DAOs
 * fetched from a shared DatabaseOpenHelper. Most methods take a RuntimeExceptionDao from the
 * helper and build a query on it, and a few run raw SQL, for example to feed a Cursor or to count
 * poison replacements. Item statuses point at a report's local_id, not its id. Failures surface in
 * three ways: @SneakyThrows rethrows SQLException unchecked, some methods log it and return null
 * or 0, and the delete methods declare it. The orphan deletes only catch rows whose parents were
 * removed before they run, so facilities, then items and reports, then item statuses is the order
 * that clears dependents.
 */
package pl.renteria.cerber.android;

import android.content.Context;
import android.database.Cursor;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityHistory;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemHistory;
import pl.renteria.cerber.android.item.domain.ItemState;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.domain.ItemType;
import pl.renteria.cerber.android.report.domain.GpsScan;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.domain.InterventionRequest;
import pl.renteria.cerber.android.report.domain.InventoryStatus;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.user.domain.Property;
import pl.renteria.cerber.android.user.domain.User;

import roboguice.inject.ContextSingleton;

import timber.log.Timber;

/**
 * RoboGuice keeps one instance per Context, and every instance reaches the database through the
 * helper passed in at construction.
 */
@ContextSingleton
public class DatabaseHelper {

    /**
     * Takes the open helper directly, so no Context or application lookup is needed.
     */
    public DatabaseHelper(DatabaseOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    /**
     * Used by Guice injection. It casts the application context to CerberApplication, so any other
     * Application type throws ClassCastException here.
     */
    @SuppressWarnings("unused")
    @Inject
    public DatabaseHelper(Context context) {
        this(((CerberApplication) context.getApplicationContext()).getDatabaseOpenHelper());
    }

    /**
     * Each getter asks the open helper for the DAO on every call instead of keeping it in a field.
     */
    public RuntimeExceptionDao<Company, Long> getCompanyDao() {
        return openHelper.getRuntimeExceptionDao(Company.class);
    }

    public RuntimeExceptionDao<Customer, Long> getCustomerDao() {
        return openHelper.getRuntimeExceptionDao(Customer.class);
    }

    public RuntimeExceptionDao<Facility, Long> getFacilityDao() {
        return openHelper.getRuntimeExceptionDao(Facility.class);
    }

    public RuntimeExceptionDao<FacilityHistory, Long> getFacilityHistoryDao() {
        return openHelper.getRuntimeExceptionDao(FacilityHistory.class);
    }

    public RuntimeExceptionDao<Report, Long> getReportDao() {
        return openHelper.getRuntimeExceptionDao(Report.class);
    }

    public RuntimeExceptionDao<GpsScan, Long> getGpsScanDao() {
        return openHelper.getRuntimeExceptionDao(GpsScan.class);
    }

    public RuntimeExceptionDao<ItemHistory, Long> getItemHistoryDao() {
        return openHelper.getRuntimeExceptionDao(ItemHistory.class);
    }

    public RuntimeExceptionDao<Item, Long> getItemDao() {
        return openHelper.getRuntimeExceptionDao(Item.class);
    }

    public RuntimeExceptionDao<CustomItemType, Long> getCustomItemTypeDao() {
        return openHelper.getRuntimeExceptionDao(CustomItemType.class);
    }

    public RuntimeExceptionDao<ItemStatus, Long> getItemStatusDao() {
        return openHelper.getRuntimeExceptionDao(ItemStatus.class);
    }

    /**
     * Users are keyed by their String login, not by a numeric id.
     */
    public RuntimeExceptionDao<User, String> getUserDao() {
        return openHelper.getRuntimeExceptionDao(User.class);
    }

    public RuntimeExceptionDao<InterventionRequest, Long> getInterventionRequestsDao() {
        return openHelper.getRuntimeExceptionDao(InterventionRequest.class);
    }

    public RuntimeExceptionDao<Property, String> getPropertyDao() {
        return openHelper.getRuntimeExceptionDao(Property.class);
    }

    /**
     * Unlike getPropertyDao, this returns the checked Dao, so callers must handle SQLException
     * themselves.
     */
    public Dao<Property, String> getPropertySafeDao() throws SQLException {
        return openHelper.getDao(Property.class);
    }

    public RuntimeExceptionDao<ImageInfo, Long> getImageInfoDao() {
        return openHelper.getRuntimeExceptionDao(ImageInfo.class);
    }

    @SneakyThrows
    public ItemStatus getItemStatusByReportAndItem(final Long reportId, final Long itemId) {
        // Returns the first match or null; reportId is compared with item_status.report_id, which
        // holds the report's local_id.
        return getItemStatusDao().queryBuilder().where().eq("report_id", reportId).and()
                .eq("item_id", itemId).queryForFirst();
    }

    @SneakyThrows
    public List<Integer> getItemLocalNumbersByFacilityAndType(final Long facilityId,
                                                           final ItemType itemType,
                                                           CustomItemType customItemType) {
        // The custom-type condition is added only when both customItemType and its id are
        // non-null; otherwise items of any custom type match.
        Long customItemTypeId = customItemType != null ? customItemType.getId() : null;
        String query = customItemTypeId != null
                ? "select local_number from item where facility_id = ? and item_type = ? and " +
                "custom_item_type_id = ?"
                : "select local_number from item where facility_id = ? and item_type = ?";
        // Appended after the variant is chosen, so both queries return numbers in ascending order.
        query += " order by local_number";
        // The argument count must match the placeholders: facility 5, type TRAP and no custom type
        // give two arguments, "5" and itemType's string form, which must equal what is stored in
        // item_type.
        String[] parameters = customItemTypeId == null
                ? new String[]{facilityId.toString(), itemType.toString()}
                : new String[]{facilityId.toString(), itemType.toString(), customItemTypeId.toString()};
        // Each row's first column is parsed as an int, so a NULL local_number makes
        // Integer.parseInt throw.
        return getItemDao().queryRaw(query, (columnNames, resultColumns) -> Integer.parseInt(resultColumns[0]), parameters).getResults();
    }

    public int update(ItemStatus itemStatus) {
        // Returns the number of rows ORMLite updated, matched by the status's id.
        return getItemStatusDao().update(itemStatus);
    }

    @SneakyThrows
    public List<Item> getItemsNotNew(long facilityId) {
        // Keeps only items with a positive id in the facility, sorted by built-in type, then
        // custom type, then local number.
        return getItemDao().queryBuilder().orderBy("item_type", true).orderBy("custom_item_type_id",
                true).orderBy("local_number", true).where().eq("facility_id", facilityId).and().gt(
                "id", 0).query();
    }

    @SneakyThrows
    public boolean itemByQRCodeNotFacilityIdExists(int qrCode, long facilityId) {
        // Counts items with this QR code in any other facility; true means the code is already
        // taken elsewhere.
        return getItemDao().queryBuilder().where().eq("qrcode", qrCode).and().not().eq(
                "facility_id", facilityId).countOf() > 0;
    }

    public List<Report> getReportsByLoginAndFacilityAndInProgressOrFinished(final String login,
                                                                            final Long facilityId) {
        // Stays null if the query throws, so callers get null rather than an empty list on
        // failure.
        List<Report> result = null;
        try {
            result = getReportDao().queryBuilder().where().eq(
                    "user_login", login).and().eq("facility_id", facilityId)
                    .and().notIn("status", InventoryStatus.CANCELLED, InventoryStatus.SENT)
                    .query();
        } catch (SQLException e) {
            Timber.e(e);
        }
        return result;
    }

    public Cursor getItemStatusesByReportId(long reportId, boolean descScanTimeOrder) {
        // The status id is aliased as _id because Android's CursorAdapter needs that column; the
        // LEFT JOIN keeps items without a custom type, with ci columns NULL.
        String sql = "SELECT itst.id AS _id, itst.*, it.*, ci.* FROM item_status itst " +
                "JOIN item it ON itst.item_id = it.id " +
                "LEFT JOIN custom_item_type ci ON ci.id = it.custom_item_type_id " +
                "WHERE report_id = ?";
        // Without the flag the row order is whatever SQLite returns.
        if (descScanTimeOrder) {
            sql += " ORDER BY itst.scanTime DESC";
        }
        // The caller owns the returned Cursor and must close it.
        return openHelper.getReadableDatabase().rawQuery(sql, new String[]{Long.toString(reportId)});
    }

    @SneakyThrows
    public boolean existToDoItemStatus(long reportId) {
        // True while at least one status of the report is still in the TO_DO state.
        return getItemStatusDao().queryBuilder().where().eq(
                "report_id", reportId).and().eq("state", ItemState.TO_DO).countOf() > 0;
    }

    /**
     * reportLocalId must be the report's local_id, which item_status.report_id refers to.
     */
    @SneakyThrows
    public ItemStatus getItemStatusByReportLocalIdAndItemId(final long reportLocalId, final long itemId) {
        return getItemStatusDao().queryBuilder().where().eq("report_id",
                reportLocalId).and().eq("item_id", itemId).queryForFirst();
    }

    public ItemStatus getItemStatusByReportAndQRCode(final long reportId,
                                                     final int qrCode) {
        // Only the first item with the QR code is used; no item gives null, as does a report with
        // no status for it.
        final List<Item> items = getItemDao().queryForEq("qrcode", qrCode);
        if (items.isEmpty()) {
            return null;
        } else {
            return getItemStatusByReportLocalIdAndItemId(reportId, items.get(0).getId());
        }
    }

    public Item getItemByQRCode(int qrCode) {
        // Null when no item has this QR code.
        return Iterables.getFirst(getItemDao().queryForEq("qrcode", qrCode), null);
    }

    public int countItemsWithReplacedPoison(Company.PoisonsType poisonsType, long reportId) {
        // A null poisonsType throws NullPointerException from the switch before any case is
        // tested.
        switch (poisonsType) {
            case FEEDERS:
                return countFeedersPoisonReplaced(reportId);
            case TRAPS:
                return countTrapsPoisonReplaced(reportId);
            default:
                throw new IllegalArgumentException("Unknown poisons type: " + poisonsType);
        }
    }

    @SneakyThrows
    public int countFeedersPoisonReplaced(long reportId) {
        // Counts statuses of the report whose boolean POISON_REPLACED attribute is stored as 1 and
        // whose item is a feeder zone A, B or C or has a custom type flagged feeder. COUNT always
        // yields one row, so getFirstResult is never null.
        String sql = "SELECT COUNT(itst.id) FROM item_status itst " +
                "JOIN item it ON itst.item_id = it.id " +
                "LEFT JOIN custom_item_type ci ON ci.id = it.custom_item_type_id " +
                "JOIN item_status_attr_bool isab ON isab.item_status_id = itst.id " +
                "WHERE report_id = ? " +
                "AND isab.name = ? " +
                "AND isab.value = ? " +
                "AND (" +
                "     it.item_type IN (?, ?, ?) " +
                "    OR ci.feeder = ?" +
                ")";
        String[] arguments = new String[]{Long.toString(reportId), "POISON_REPLACED", "1",
                ItemType.FEEDER_ZONE_A.toString(), ItemType.FEEDER_ZONE_B.toString(),
                ItemType.FEEDER_ZONE_C.toString(), "1"};
        return getItemStatusDao().queryRaw(sql, (columnNames, resultColumns) -> Integer.parseInt(resultColumns[0]),
                arguments).getFirstResult();
    }

    @SneakyThrows
    public int countTrapsPoisonReplaced(long reportId) {
        // Same count as for feeders, but for items of type TRAP or whose custom type is flagged
        // trap.
        String sql = "SELECT COUNT(itst.id) FROM item_status itst " +
                "JOIN item it ON itst.item_id = it.id " +
                "LEFT JOIN custom_item_type ci ON ci.id = it.custom_item_type_id " +
                "JOIN item_status_attr_bool isab ON isab.item_status_id = itst.id " +
                "WHERE report_id = ? " +
                "AND isab.name = ? " +
                "AND isab.value = ? " +
                "AND (" +
                "     it.item_type = ? " +
                "    OR ci.trap = ?" +
                ")";
        String[] arguments = new String[]{Long.toString(reportId), "POISON_REPLACED", "1",
                ItemType.TRAP.toString(), "1"};
        return getItemStatusDao().queryRaw(sql, (columnNames, resultColumns) -> Integer.parseInt(resultColumns[0]),
                arguments).getFirstResult();
    }

    public int deleteFacilitiesByCompanyId(long companyId) throws SQLException {
        // Returns the number of facilities deleted; items and reports that pointed at them remain
        // until the orphan deletes run.
        DeleteBuilder<Facility, Long> deleteBuilder = getFacilityDao().deleteBuilder();
        deleteBuilder.where().eq("company_id", companyId);
        return deleteBuilder.delete();
    }

    public int deleteCustomersByCompanyId(long companyId) throws SQLException {
        // Returns the number of customers deleted for that company.
        DeleteBuilder<Customer, Long> deleteBuilder = getCustomerDao().deleteBuilder();
        deleteBuilder.where().eq("company_id", companyId);
        return deleteBuilder.delete();
    }

    public int deleteOrphanedItems() throws SQLException {
        DeleteBuilder<Item, Long> deleteBuilder = getItemDao().deleteBuilder();
        // Deletes items whose facility_id is absent from the facility table; with no facilities
        // left every item goes, while a NULL facility_id never matches NOT IN and is kept.
        deleteBuilder.where().notIn("facility_id",
                getFacilityDao().queryBuilder().selectColumns("id").distinct());
        return deleteBuilder.delete();
    }

    public int deleteOrphanedReports() throws SQLException {
        // Same rule as for items: reports whose facility no longer exists are deleted.
        DeleteBuilder<Report, Long> deleteBuilder = getReportDao().deleteBuilder();
        deleteBuilder.where().notIn("facility_id",
                getFacilityDao().queryBuilder().selectColumns("id").distinct());
        return deleteBuilder.delete();
    }

    public int deleteOrphanedItemStatuses() throws SQLException {
        DeleteBuilder<ItemStatus, Long> deleteBuilder = getItemStatusDao().deleteBuilder();
        // Compares with local_id, the column item_status.report_id refers to; run after
        // deleteOrphanedReports so statuses of reports just removed are caught.
        deleteBuilder.where().notIn("report_id",
                getReportDao().queryBuilder().selectColumns("local_id").distinct());
        return deleteBuilder.delete();
    }

    public long countActiveReports() {
        try {
            // Counts reports of all users and facilities that are neither cancelled nor sent.
            return getReportDao().queryBuilder().where().notIn("status", InventoryStatus.CANCELLED,
                    InventoryStatus.SENT).countOf();
        } catch (Exception e) {
            Timber.e(e);
        }
        // Any exception is logged and reported as 0, which looks the same as having no active
        // reports.
        return 0;
    }

    public boolean isCustomerTechnician(String userLogin) {
        // An unknown login gives false rather than an exception.
        User user = getUserDao().queryForId(userLogin);
        return user != null && user.isCustomerTechnician();
    }

    public boolean isDocRead(String userLogin) {
        // Also false when no user has this login.
        User user = getUserDao().queryForId(userLogin);
        return user != null && user.isDocRead();
    }

    public Company getCompanyByUserLogin(String login) throws SQLException {
        Company result;
        // Takes two lookups: the company id from the user row, then the company by that id; a
        // missing user or company id gives null.
        Long companyId = getCompanyIdByUserLogin(login);
        if (companyId != null) {
            result = getCompanyDao().queryForId(companyId);
        } else {
            result = null;
        }
        return result;
    }

    public Long getCompanyIdByUserLogin(String login) throws SQLException {
        Long result;
        // Selects only the company_id column of the user row; with no row, data is null. A NULL
        // company_id makes Long.parseLong throw.
        String[] data = getUserDao().queryBuilder().where().idEq(login).queryBuilder().selectRaw("company_id").queryRawFirst();
        if (data == null || data.length == 0) {
            result = null;
        } else {
            result = Long.parseLong(data[0]);
        }
        return result;
    }

    public User findUserByLogin(String login) {
        return getUserDao().queryForId(login);
    }

    @SneakyThrows
    public List<Item> findItemsByFacilityIdAndNotNewlyAdded(long facilityId) {
        // Same filter as getItemsNotNew, but the items come back unsorted.
        return getItemDao().queryBuilder().where().eq("facility_id", facilityId).and().gt(
                "id", 0).query();
    }

    /**
     * The one helper that every DAO getter and raw query goes through, set once in the
     * constructor.
     */
    private final DatabaseOpenHelper openHelper;

}
