/*
 * Replaces the stored items and history of one facility with the server's items-with-history data
 * for it. additionalDataProcess parses the body, deletes the facility's items and stores the new
 * ones linked to the facility row. It then deletes the old history and stores the new history with
 * its item histories.
 */
package pl.renteria.cerber.android.api;

import android.content.Context;
import android.os.AsyncTask;

import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import lombok.SneakyThrows;
import pl.renteria.cerber.android.api.response.handler.DataGetterResponseHandler;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityHistory;
import pl.renteria.cerber.android.customer.domain.FacilityItemsWithHistory;
import pl.renteria.cerber.android.item.domain.Item;
import pl.renteria.cerber.android.item.domain.ItemHistory;

import timber.log.Timber;

public class FacilityDataGetter extends HttpGetter {

    private final long facilityId;

    public FacilityDataGetter(final Context context, final String login, final long facilityId, final DataGetterResponseHandler callback) {
        super(context, callback, login);
        this.facilityId = facilityId;
    }

    @SneakyThrows
    @Override
    protected boolean additionalDataProcess(final String data) {
        final FacilityItemsWithHistory facilityItemsWithHistory = JSONManager.getFacilityDataFromGSON(data);
        // An empty body parses to null: the stored items stay.
        if (facilityItemsWithHistory == null) {
            return false;
        }

        {
            // Only items with an id above zero are deleted; an item of this facility with id 0 or
            // below stays.
            final DeleteBuilder<Item, Long> deleteBuilder = getDatabaseHelper().getItemDao().deleteBuilder();
            deleteBuilder.where()
                    .eq("facility_id", facilityId)
                    .and()
                    .gt("id", 0);
            getDatabaseHelper().getItemDao().delete(deleteBuilder.prepare());
        }

        // The facility row is read once and set on every new item, so each stored item points at
        // it.
        final Facility facility = getDatabaseHelper().getFacilityDao().queryForId(facilityId);
        final List<Item> items = facilityItemsWithHistory.getItems();
        if (items != null) {
            for (final Item item : items) {
                item.setFacility(facility);
                getDatabaseHelper().getItemDao().createOrUpdate(item);
            }
        }

        // Old history is removed even when the response carries none, so a null history leaves the
        // facility with no history rows.
        removeFacilityHistory(facilityId);
        final FacilityHistory history = facilityItemsWithHistory.getHistory();
        if (history != null) {
            // Plain create is used here; the facility history row with id equal to facilityId was
            // deleted just before.
            getDatabaseHelper().getFacilityHistoryDao().create(history);
            final Collection<ItemHistory> itemHistories = history.getItemHistories();
            for (final ItemHistory itemHistory : itemHistories) {
                itemHistory.setFacilityHistory(history);
                getDatabaseHelper().getItemHistoryDao().createOrUpdate(itemHistory);
            }
        }

        return true;
    }

    private void removeFacilityHistory(final Long facilityId) throws SQLException {
        final DeleteBuilder<ItemHistory, Long> itemHistoryDelete = getDatabaseHelper().getItemHistoryDao().deleteBuilder();
        itemHistoryDelete.where().eq("facility_id", facilityId).prepare();
        Timber.d("Deleted " + getDatabaseHelper().getItemHistoryDao().delete(itemHistoryDelete.prepare()) + " history items with 'facility_id' = " + facilityId);
        Timber.d("Deleted " + getDatabaseHelper().getFacilityHistoryDao().deleteById(facilityId) + " facility histories with 'facilityId' = " + facilityId);
    }

    /**
     * For facility id 42 the path is facilities/42/items-with-history.
     */
    public AsyncTask<String, Void, String> call() {
        return execute("facilities/" + facilityId + "/items-with-history");
    }
}
