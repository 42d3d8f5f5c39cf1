/*
 * Screen for adding a facility to an existing customer. onCreate registers the field validators;
 * onClickAdd checks them in order and sends a FacilityForm for the customer id passed in the
 * intent; on a successful response the new facility's id is returned to the caller as the activity
 * result.
 */
package pl.renteria.cerber.android.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Lists;

import java.util.List;

import pl.renteria.cerber.android.api.AddressForm;
import pl.renteria.cerber.android.api.JSONManager;
import pl.renteria.cerber.android.api.NewFacilitySender;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.api.response.handler.ResponseHandler;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.customer.domain.FacilityForm;
import pl.renteria.cerber.android.databinding.AddFacilityActivityBinding;
import pl.renteria.cerber.android.ui.BlankTextValidator;
import pl.renteria.cerber.android.ui.CerberActivity;
import pl.renteria.cerber.android.ui.EmailTextValidator;
import pl.renteria.cerber.android.ui.TextValidator;

import roboguice.inject.InjectExtra;

public class AddFacilityActivity extends CerberActivity {

	public final static String FACILITY_ID_RETURN_EXTRA = "facility_id";
	public static final String CUSTOMER_ID_EXTRA = "customer_id";
	public static final String LOGIN_EXTRA = "login";
	private final List<TextValidator> validators = Lists.newArrayList();
	/**
	 * Id of the customer that receives the new facility, read from the starting intent.
	 */
	@InjectExtra(value = CUSTOMER_ID_EXTRA)
	long customerId;
	@InjectExtra(value = LOGIN_EXTRA)
	String login;
	private AddFacilityActivityBinding mBinding;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBinding = AddFacilityActivityBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());
		// Type, street, city and postal code must not be blank and the email goes through
		// EmailTextValidator; name, number, house number, flat number and phone are not validated.
		validators.add(new BlankTextValidator(mBinding.typeET));
		validators.add(new EmailTextValidator(mBinding.emailET));
		validators.add(new BlankTextValidator(mBinding.cityET));
		validators.add(new BlankTextValidator(mBinding.streetET));
		validators.add(new BlankTextValidator(mBinding.postalCodeET));
		validators.add(new BlankTextValidator(mBinding.cityET));
	}

	private FacilityForm createNewFacilityRequest() {
		final FacilityForm facilityForm = new FacilityForm();
		// Every field is copied as the entered text, so fields left empty are sent as empty
		// strings.
		facilityForm.setName(mBinding.nameET.getText().toString());
		facilityForm.setEmail(mBinding.emailET.getText().toString());
		facilityForm.setType(mBinding.typeET.getText().toString());
		facilityForm.setNumber(mBinding.numberET.getText().toString());
		final AddressForm addressForm = new AddressForm();
		addressForm.setCity(mBinding.cityET.getText().toString());
		addressForm.setPostalCode(mBinding.postalCodeET.getText().toString());
		addressForm.setStreet(mBinding.streetET.getText().toString());
		addressForm.setHouseNumber(mBinding.houseNumberET.getText().toString());
		addressForm.setFlatNumber(mBinding.flatNumberET.getText().toString());
		addressForm.setPhoneNumber(mBinding.phoneNumberET.getText().toString());
		facilityForm.setAddress(addressForm);
		return facilityForm;
	}

	private IResponseHandler createResponseHandler() {
		return new ResponseHandler(this) {
			@Override
			protected void onStatusOK(final String responseBody) {
				finishCurrentActivity(responseBody);
			}
		};
	}

	private void finishCurrentActivity(final String responseBody) {
		// Only the id of the facility parsed from the response is used; it is returned under
		// FACILITY_ID_RETURN_EXTRA.
		final Facility facility = JSONManager.getFacilityFromGSON(responseBody);
		final Intent intent = new Intent();
		intent.putExtra(FACILITY_ID_RETURN_EXTRA, facility.getId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public void onClickAdd(final View view) {

		// Stops at the first failing validator, so nothing is sent until every listed field
		// passes.
		for (final TextValidator validator : validators) {
			if (!validator.validate()) {
				return;
			}
		}

		final NewFacilitySender sender = new NewFacilitySender(this, createResponseHandler(), login);
		// The customer id selects the parent customer; the login goes to the sender separately.
		sender.sendFacility(customerId, createNewFacilityRequest());
	}
}
