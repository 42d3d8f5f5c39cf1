/*
 * Refreshes the local customers and facilities of the logged-in user's company from the customers
 * endpoint. additionalDataProcess first deletes the company's stored facilities and customers,
 * then stores each parsed customer with its facilities linked to that company, and finally removes
 * orphaned items, reports and item statuses. An exception escaping these steps makes the result
 * false, which HttpGetter turns into a processing error.
 */
package pl.renteria.cerber.android.api;

import android.content.Context;
import android.os.AsyncTask;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import pl.renteria.cerber.android.Firebase;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.response.handler.DataGetterResponseHandler;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;

import timber.log.Timber;

public class CustomersGetter extends HttpGetter {

    public CustomersGetter(final Context context, final String login, final DataGetterResponseHandler callback) {
        super(context, callback, login);
    }

    @Override
    protected boolean additionalDataProcess(final String data) {
        try {
            // The old rows are removed before the body is parsed, so if parsing throws, the method
            // returns false with them already gone; facilities are deleted first, then their
            // customers.
            final Company company = getDatabaseHelper().getCompanyByUserLogin(login);
            if (company != null) {
                final int deletedFacilitiesNo = getDatabaseHelper().deleteFacilitiesByCompanyId(company.getId());
                Timber.i("Deleted %d facilities.", deletedFacilitiesNo);

                final int deletedCustomersNo = getDatabaseHelper().deleteCustomersByCompanyId(company.getId());
                Timber.i("Deleted %d customers.", deletedCustomersNo);
            }

            final RuntimeExceptionDao<Customer, Long> customerDao = getDatabaseHelper().getCustomerDao();
            final RuntimeExceptionDao<Facility, Long> facilityDao = getDatabaseHelper().getFacilityDao();

            // Gson yields null for an empty body; then nothing is inserted, the deletes above
            // stand and the method still returns true.
            final List<Customer> customers = JSONManager.getCustomersFromGSON(data);
            if (customers != null) {
                for (final Customer customer : customers) {
                    customer.setCompany(company);
                    customerDao.createOrUpdate(customer);

                    final Collection<Facility> facilities = customer.getFacilities();
                    // Each facility gets both the company and its owning customer, which was
                    // stored just before it.
                    for (final Facility facility : facilities) {
                        facility.setCompany(company);
                        facility.setCustomer(customer);

                        facilityDao.createOrUpdate(facility);
                    }
                }
            }

            // Cleanup runs only after the new customers and facilities are stored. An SQLException
            // from the item cleanup reaches the catch below and makes the result false, while the
            // report and status cleanups log their own failures and never change it.
            deleteOrphanedItems();
            deleteOrphanedReports();
            deleteOrphanedItemStatuses();

        } catch (final Exception e) {
            Timber.e(e);
            return false;
        }

        return true;
    }

    private void deleteOrphanedItems() throws SQLException {
        final int orphanedItems = getDatabaseHelper().deleteOrphanedItems();
        if (orphanedItems > 0) {
            // Only a positive count is passed to notifyUser, formatted into the
            // deleted_orphaned_items string.
            notifyUser(context.getString(R.string.deleted_orphaned_items, orphanedItems));
        }
    }

    private void deleteOrphanedReports() {
        try {
            final int orphanedReports = getDatabaseHelper().deleteOrphanedReports();
            if (orphanedReports > 0) {
                Firebase.setCustomKey("deleted_orphaned_reports", orphanedReports);
                Timber.i("Deleted orphaned reports");
            }
        } catch (final Exception e) {
            Timber.e(e);
        }
    }

    private void deleteOrphanedItemStatuses() {
        try {
            final int orphanedItemStatuses = getDatabaseHelper().deleteOrphanedItemStatuses();
            if (orphanedItemStatuses > 0) {
                Firebase.setCustomKey("deleted_orphaned_item_statuses", orphanedItemStatuses);
                Timber.i("Deleted orphaned item statuses");
            }
        } catch (final Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Starts the background task with the path customers, which HttpGetter appends to the server
     * address.
     */
    public AsyncTask<String, Void, String> call() {
        return execute("customers");
    }

}
