/*
 * Turns the server's reply to a new-customer POST into local records. sendCustomer posts the form
 * to "customers". On a 200 reply, additionalDataProcess parses the returned customer, attaches the
 * logged-in user's company, and saves it along with each of its facilities.
 */
package pl.renteria.cerber.android.api;

import android.app.Activity;

import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;

import timber.log.Timber;

public class NewCustomerSender extends PostRequest {

	public NewCustomerSender(Activity context, IResponseHandler callback, String login) {
		super(context, callback, login);
	}

	/**
	 * Runs on the background thread after a 200 reply. The customer is saved before its facilities
	 * so they can point to it. Any exception is logged and gives false, which the base class
	 * reports as ADDITIONAL_PROCESS_ERROR.
	 */
	@Override
	protected boolean additionalDataProcess(String responseData) {
		try {
			Company company = getDatabaseHelper().getCompanyByUserLogin(login);
			Customer customer = JSONManager.getCustomerFromGSON(responseData);
			customer.setCompany(company);
			getDatabaseHelper().getCustomerDao().createOrUpdate(customer);
			// A reply with no facilities skips the loop, and the customer is saved alone.
			if (customer.getFacilities() != null) {
				for (Facility facility : customer.getFacilities()) {
					facility.setCompany(company);
					facility.setCustomer(customer);
					getDatabaseHelper().getFacilityDao().createOrUpdate(facility);
				}
			}
			return true;
		} catch (Exception e) {
			Timber.e(e);
		}
		return false;
	}

	public void sendCustomer(CustomerForm form) {
		execute(JSONManager.convertNewCustomerRequestToGSON(form), "customers");
	}
}
