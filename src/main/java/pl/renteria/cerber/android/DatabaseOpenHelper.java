/*
 * Keeps the local SQLite schema for the ORMLite domain classes current. A fresh install gets all
 * tables at once in onCreate, while an existing database is brought forward one version at a time
 * in onUpgrade. onUpgrade recurses down to oldVersion + 1 before running the step for newVersion,
 * so steps run in ascending order and each case is keyed by the version it produces. Early steps
 * mostly drop and recreate whole tables, discarding their rows. Later steps live in private
 * upgradeNN methods that alter columns with raw SQL or copy rows between tables through cursors,
 * with isTableExists guarding one copy whose source table may be absent.
 */
package pl.renteria.cerber.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Lists;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.List;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityHistory;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemHistory;
import pl.renteria.cerber.android.item.domain.ItemStatus;
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeBoolean;
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeInteger;
import pl.renteria.cerber.android.item.domain.ItemStatusAttributeStringList;
import pl.renteria.cerber.android.report.domain.GpsScan;
import pl.renteria.cerber.android.report.domain.ImageInfo;
import pl.renteria.cerber.android.report.domain.InterventionRequest;
import pl.renteria.cerber.android.report.domain.Report;
import pl.renteria.cerber.android.user.domain.Property;
import pl.renteria.cerber.android.user.domain.User;

import timber.log.Timber;

public class DatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    public DatabaseOpenHelper(final Context context) {
        // Version 29 is the newVersion passed to onUpgrade, so raising it needs a matching new
        // case there; fresh installs run only onCreate, so onCreate must also produce the newest
        // table shapes.
        super(context, "cerber.db", null, 29);
    }

    /**
     * SneakyThrows lets the checked SQLException from TableUtils escape, since the overridden
     * signature declares none.
     */
    @SneakyThrows
    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {
        TableUtils.createTable(connectionSource, User.class);
        TableUtils.createTable(connectionSource, Company.class);
        TableUtils.createTable(connectionSource, Customer.class);
        TableUtils.createTable(connectionSource, Facility.class);
        TableUtils.createTable(connectionSource, Item.class);
        TableUtils.createTable(connectionSource, Report.class);
        TableUtils.createTable(connectionSource, ItemStatus.class);
        TableUtils.createTable(connectionSource, ItemStatusAttributeBoolean.class);
        TableUtils.createTable(connectionSource, ItemStatusAttributeInteger.class);
        TableUtils.createTable(connectionSource, ItemStatusAttributeStringList.class);
        TableUtils.createTable(connectionSource, CustomItemType.class);
        TableUtils.createTable(connectionSource, InterventionRequest.class);
        TableUtils.createTable(connectionSource, GpsScan.class);
        TableUtils.createTable(connectionSource, FacilityHistory.class);
        TableUtils.createTable(connectionSource, ItemHistory.class);
        TableUtils.createTable(connectionSource, Property.class);
        TableUtils.createTable(connectionSource, ImageInfo.class);
    }

    @SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "Guava"})
    @SneakyThrows
    @Override
    public void onUpgrade(final SQLiteDatabase database, final ConnectionSource connectionSource,
                          final int oldVersion, final int newVersion) {
        // A difference of 1 or less runs only the step for newVersion itself.
        final int versionDifference = newVersion - oldVersion;
        // apply every intermediate version step in order
        if (versionDifference > 1) {
            // Example: old 26, new 29 recurses to (26, 28), then (26, 27), which runs case 27;
            // unwinding then runs case 28 and finally case 29.
            onUpgrade(database, connectionSource, oldVersion, newVersion - 1);
        }

        // There is no default branch, so a version with no case, such as 1, changes nothing.
        switch (newVersion) {
            case 2:
                TableUtils.createTable(connectionSource, ImageInfo.class);
                // Each report with a non-null imagePath gets one image_info row pointing back at
                // that report's local_id.
                database.execSQL("INSERT INTO image_info (report_id, path) " +
                        "SELECT r.local_id, r.imagePath FROM report r " +
                        "WHERE r.imagePath IS NOT NULL");
                break;
            case 3:
                // dropTable with ignoreErrors true tolerates a missing table; any rows in it are
                // lost.
                TableUtils.dropTable(connectionSource, ItemStatus.class, true);
                TableUtils.createTable(connectionSource, ItemStatus.class);
                TableUtils.createTable(connectionSource, ItemStatusAttributeBoolean.class);
                TableUtils.createTable(connectionSource, ItemStatusAttributeInteger.class);
                break;
            case 4:
                TableUtils.dropTable(connectionSource, Item.class, true);
                TableUtils.createTable(connectionSource, Item.class);
                TableUtils.createTable(connectionSource, Company.class);
                TableUtils.createTable(connectionSource, CustomItemType.class);
                break;
            case 5:
                TableUtils.dropTable(connectionSource, User.class, true);
                TableUtils.dropTable(connectionSource, Company.class, true);
                TableUtils.createTable(connectionSource, User.class);
                TableUtils.createTable(connectionSource, Company.class);
                break;
            case 6:
                TableUtils.dropTable(connectionSource, Item.class, true);
                TableUtils.createTable(connectionSource, Item.class);
                break;
            case 7:
                TableUtils.dropTable(connectionSource, ItemStatus.class, true);
                TableUtils.dropTable(connectionSource, ItemStatusAttributeBoolean.class, true);
                TableUtils.dropTable(connectionSource, ItemStatusAttributeInteger.class, true);
                TableUtils.createTable(connectionSource, ItemStatus.class);
                TableUtils.createTable(connectionSource, ItemStatusAttributeBoolean.class);
                TableUtils.createTable(connectionSource, ItemStatusAttributeInteger.class);
                break;
            case 8:
                TableUtils.dropTable(connectionSource, ItemHistory.class, true);
                TableUtils.createTable(connectionSource, ItemHistory.class);
                break;
            case 9:
                TableUtils.dropTable(connectionSource, Item.class, true);
                TableUtils.createTable(connectionSource, Item.class);
                break;
            case 10:
                TableUtils.dropTable(connectionSource, Report.class, true);
                TableUtils.createTable(connectionSource, Report.class);
                break;
            case 11:
                TableUtils.dropTable(connectionSource, ItemStatus.class, true);
                TableUtils.createTable(connectionSource, ItemStatus.class);
                break;
            case 12:
                // Rows are read as raw strings before the drop, because the recreated table starts
                // empty; the column order id, report_id, path fixes the entry indexes used below.
                List<String[]> entries = Lists
                        .newArrayList(getRuntimeExceptionDao(ImageInfo.class).queryRaw("SELECT id, report_id, path FROM image_info"));
                TableUtils.dropTable(connectionSource, ImageInfo.class, true);
                TableUtils.createTable(connectionSource, ImageInfo.class);
                RuntimeExceptionDao<ImageInfo, Long> dao = getRuntimeExceptionDao(ImageInfo.class);
                for (String[] entry : entries) {
                    // The Report carries only its local id, which is all the ImageInfo needs to
                    // store the foreign key.
                    Report report = new Report();
                    report.setLocalId(Long.parseLong(entry[1]));
                    // The old id is reused, so every image keeps its previous identifier.
                    dao.createOrUpdate(new ImageInfo(Long.parseLong(entry[0]), report, entry[2], null));
                }
                break;
            case 13:
                TableUtils.dropTable(connectionSource, Company.class, true);
                TableUtils.createTable(connectionSource, Company.class);
                break;
            case 14:
                TableUtils.dropTable(connectionSource, Report.class, true);
                TableUtils.createTable(connectionSource, Report.class);
                break;
            case 15:
                TableUtils.dropTable(connectionSource, CustomItemType.class, true);
                TableUtils.createTable(connectionSource, CustomItemType.class);
                break;
            case 16:
            // Steps 16 and 17 share one body, so reaching either version rebuilds company.
            case 17:
                TableUtils.dropTable(connectionSource, Company.class, true);
                TableUtils.createTable(connectionSource, Company.class);
                break;
            case 18:
                TableUtils.dropTable(connectionSource, ItemStatus.class, true);
                TableUtils.dropTable(connectionSource, ItemStatusAttributeBoolean.class, true);
                TableUtils.dropTable(connectionSource, ItemStatusAttributeInteger.class, true);
                TableUtils.createTable(connectionSource, ItemStatus.class);
                TableUtils.createTable(connectionSource, ItemStatusAttributeBoolean.class);
                TableUtils.createTable(connectionSource, ItemStatusAttributeInteger.class);
                // Step 18 also creates the string-list attribute table, which step 20 later fills.
                TableUtils.createTable(connectionSource, ItemStatusAttributeStringList.class);
                break;
            case 19:
                upgrade19(database);
                break;
            case 20:
                upgrade20(database);
                break;
            case 21:
                upgrade21(database);
                break;
            case 22:
                upgrade22(database);
                break;
            case 23:
                upgrade23(database);
                break;
            case 24:
                upgrade24(database);
                break;
            case 25:
                upgrade25(database);
                break;
            case 26:
                upgrade26(database);
                break;
            case 27:
                upgrade27(database);
                break;
            case 28:
                upgrade28(database);
                break;
            case 29:
                upgrade29(database);
                break;
        }
    }

    /**
     * Feeder columns copy the old rat-control values. Trap amounts are scaled by 1000; for
     * example, poisonAmountTraps 2 becomes trapPoisonsAmount 2000. Every report then receives the
     * same fixed one-entry JSON trap list.
     */
    private void upgrade19(final SQLiteDatabase database) {
        database.execSQL("ALTER TABLE report ADD COLUMN feederPoisons TEXT");
        database.execSQL("UPDATE report SET feederPoisons = ratControlPoisons");
        database.execSQL("ALTER TABLE report ADD COLUMN feederPoisonsAmount INTEGER");
        database.execSQL("UPDATE report SET feederPoisonsAmount = ratControlPoisonsAmount");
        database.execSQL("ALTER TABLE report ADD COLUMN trapPoisons TEXT");
        database.execSQL("ALTER TABLE report ADD COLUMN trapPoisonsAmount INTEGER");
        database.execSQL("UPDATE report SET trapPoisonsAmount = 1000 * poisonAmountTraps");
        database.execSQL("UPDATE report SET trapPoisons = '[{\"percent\": 100," +
                "\"amount\": 20,\"name\": \"Wabiwax atraktant kostka Nr PZH/HB-0204\"}]'");
        // SQLite accepts any declared type name, so SERIALIZABLE just gives these columns no
        // numeric or text affinity.
        database.execSQL("ALTER TABLE company ADD COLUMN feederPoisons SERIALIZABLE");
        database.execSQL("ALTER TABLE company ADD COLUMN trapPoisons SERIALIZABLE");
    }

    /**
     * Moves each row of the old single-string attribute table into the string-list table. The step
     * does nothing when the old table is absent.
     */
    private void upgrade20(final SQLiteDatabase database) {
        if (isTableExists("item_status_attr_string", database)) {
            try (final Cursor cursor = database.query("item_status_attr_string", null, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("id", cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                    contentValues.put("item_status_id", cursor.getLong(cursor.getColumnIndexOrThrow("item_status_id")));
                    contentValues.put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    // The single value is wrapped as a one-element JSON array; for example, abc
                    // becomes ["abc"].
                    contentValues.put("value", "[\"" + cursor.getString(cursor.getColumnIndexOrThrow("value")) + "\"]");

                    database.insert("item_status_attr_string_list", null, contentValues);
                }
            } catch (final Exception e) {
                // A failure partway is only logged, so later rows are not copied.
                Timber.e(e);
            } finally {
                // The drop runs in finally, so the old table is removed even after a failed copy.
                database.execSQL("DROP TABLE item_status_attr_string");
            }
        }
    }

    private void upgrade21(final SQLiteDatabase database) {
        database.execSQL("ALTER TABLE company ADD COLUMN disinfectants TEXT");
        database.execSQL("ALTER TABLE report ADD COLUMN disinfection TEXT");
    }

    private void upgrade22(final SQLiteDatabase database) {
        // REPLACE rewrites every covid19 occurrence inside the stored text, not only whole values,
        // and leaves NULL rows out.
        database.execSQL("UPDATE report SET disinfection = REPLACE(disinfection, 'covid19', 'sarsCov2') WHERE disinfection IS NOT NULL");
    }

    /**
     * The company table is rebuilt by renaming it, creating a new one, copying rows and dropping
     * the old one, rather than altered in place.
     */
    private void upgrade23(final SQLiteDatabase database) {
        // recreate company table
        database.execSQL("ALTER TABLE company RENAME TO company_old");
        // The new table declares the poison and disinfectant columns as TEXT where steps 19 and 21
        // had added them.
        database.execSQL("CREATE TABLE `company` (`disinfectants` TEXT , `feederPoisons` TEXT , `id` BIGINT , `name` VARCHAR , `trapPoisons` TEXT , PRIMARY KEY (`id`) )");

        // copy data from old company table
        try (final Cursor cursor = database.query("company_old", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                final ContentValues contentValues = new ContentValues();
                // Only id and name are copied, so feederPoisons, trapPoisons and disinfectants
                // come out NULL for every company.
                contentValues.put("id", cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                contentValues.put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")));

                database.insert("company", null, contentValues);
            }
        }

        // If the copy loop throws, this drop is never reached and company_old remains.
        database.execSQL("DROP TABLE company_old");
    }

    private void upgrade24(final SQLiteDatabase database) {
        // DEFAULT 0 makes existing users read as false instead of NULL.
        database.execSQL("ALTER TABLE `user` ADD COLUMN `customer_technician` BOOLEAN DEFAULT 0");
    }

    private void upgrade25(final SQLiteDatabase database) {
        database.execSQL("ALTER TABLE `item` ADD COLUMN `key` TEXT");
    }

    private void upgrade26(final SQLiteDatabase database) {
        database.execSQL("ALTER TABLE `user` ADD COLUMN `doc_read` BOOLEAN DEFAULT 0");
    }

    private void upgrade27(final SQLiteDatabase database) {
        // Existing customers and facilities get a NULL company_id, meaning no company link yet.
        database.execSQL("ALTER TABLE `customers` ADD COLUMN `company_id` BIGINT DEFAULT NULL");
        database.execSQL("ALTER TABLE `facilities` ADD COLUMN `company_id` BIGINT DEFAULT NULL");
    }

    private void upgrade28(final SQLiteDatabase database) {
        database.execSQL("ALTER TABLE company ADD COLUMN insecticides TEXT");
    }

    private void upgrade29(final SQLiteDatabase database) {
        database.execSQL("ALTER TABLE company ADD COLUMN recommendations TEXT");
        database.execSQL("ALTER TABLE report ADD COLUMN recommendations TEXT");
    }

    /**
     * Counts sqlite_master entries of type table with the given name, which is bound as a
     * parameter rather than concatenated into the SQL. It returns false when the cursor is null or
     * yields no row.
     */
    public boolean isTableExists(final String tableName, final SQLiteDatabase database) {
        try (final Cursor cursor = database.rawQuery("SELECT COUNT(*) from " +
                "sqlite_master WHERE type='table' AND name = ?", new String[]{tableName})) {
            if (cursor != null) {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            }

            return false;
        }
    }
}
