/*
 * Posts a new facility for an existing customer and stores the created facility locally. The
 * customer id given to sendFacility serves two purposes: it builds the request path, and it is
 * kept in a field so that additionalDataProcess can later load that customer and link it to the
 * parsed facility.
 */
package pl.renteria.cerber.android.api;

import android.app.Activity;

import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityForm;

import timber.log.Timber;

public class NewFacilitySender extends PostRequest {

	/**
	 * Set by sendFacility before execute, and read later on the background thread in
	 * additionalDataProcess.
	 */
	Long customerId;

	public NewFacilitySender(Activity context, IResponseHandler callback, String login) {
		super(context, callback, login);
	}

	@Override
	protected boolean additionalDataProcess(String responseData) {
		try {
			Company company = getDatabaseHelper().getCompanyByUserLogin(login);
			// If the id matches no stored customer, the facility is saved with a null customer.
			Customer customer = getDatabaseHelper().getCustomerDao().queryForId(customerId);
			Facility facility = JSONManager.getFacilityFromGSON(responseData);
			facility.setCompany(company);
			facility.setCustomer(customer);
			getDatabaseHelper().getFacilityDao().createOrUpdate(facility);
			return true;
		} catch (Exception e) {
			Timber.e(e);
		}
		return false;
	}

	public void sendFacility(Long customerId, FacilityForm form) {
		// This must be assigned before execute starts the task, or additionalDataProcess would
		// read a stale or null id. For example, id 7 posts to "customers/7/facilities".
		this.customerId = customerId;
		execute(JSONManager.convertNewFacilityRequestToGSON(form), "customers/" + customerId + "/facilities");
	}
}
