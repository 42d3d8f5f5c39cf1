/*
 * Screen for entering a new customer with its address and, optionally, a first facility built from
 * the same data. onCreate attaches text validators to the input fields; onClickAdd runs them,
 * builds a CustomerForm from the inputs and hands it to NewCustomerSender together with a
 * ResponseHandler. On a successful response the returned customer is parsed, and its id, plus the
 * id of its only facility when there is one, is passed back as the activity result, which
 * CustomersActivity uses to pick the next screen.
 */
package pl.renteria.cerber.android.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.AddressForm;
import pl.renteria.cerber.android.api.CustomerForm;
import pl.renteria.cerber.android.api.JSONManager;
import pl.renteria.cerber.android.api.NewCustomerSender;
import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.api.response.handler.ResponseHandler;
import pl.renteria.cerber.android.customer.domain.Customer;
import pl.renteria.cerber.android.customer.domain.Facility;
import pl.renteria.cerber.android.databinding.AddCustomerActivityBinding;
import pl.renteria.cerber.android.ui.BlankTextValidator;
import pl.renteria.cerber.android.ui.CerberActivity;
import pl.renteria.cerber.android.ui.EmailTextValidator;
import pl.renteria.cerber.android.ui.TextValidator;
import pl.renteria.cerber.android.ui.Violation;

import roboguice.inject.InjectExtra;

public class AddCustomerActivity extends CerberActivity {

    /**
     * The facility id is returned under AddFacilityActivity.FACILITY_ID_RETURN_EXTRA, so a caller
     * reads it the same way after either add screen.
     */
    public final static String CUSTOMER_ID_RETURN_EXTRA = "customer_id";
    public static final String LOGIN_EXTRA = "login";

    /**
     * Checked in insertion order by onClickAdd: name, facility type, facility email, then city.
     */
    private final List<TextValidator> validators = new ArrayList<>();
    @InjectExtra(LOGIN_EXTRA)
    String login;

    private AddCustomerActivityBinding mBinding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = AddCustomerActivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        validators.add(new TextValidator(mBinding.nameET) {
            @Override
            protected Violation isValid(final String text) {
                // The name must be 3 to 255 characters long; for example "AB" is rejected as too
                // short, while "ABC" passes.
                if (text.length() < 3) {
                    return new Violation(AddCustomerActivity.this.getString(R.string.value_is_too_short, getFieldName()));
                } else if (text.length() > 255) {
                    return new Violation(AddCustomerActivity.this.getString(R.string.value_is_too_long, getFieldName()));
                }
                return null;
            }
        });
        final TextValidator typeValidator = new BlankTextValidator(mBinding.typeET);
        validators.add(typeValidator);
        final TextValidator emailValidator = new EmailTextValidator(mBinding.emailET);
        validators.add(emailValidator);
        // Ticking the box shows the facility type and email fields and unticking hides them; both
        // of their validators run again right after each change.
        mBinding.addSameFacilityCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mBinding.typeET.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mBinding.emailET.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            typeValidator.validate();
            emailValidator.validate();
        });
        validators.add(new BlankTextValidator(mBinding.cityET));
    }

    private CustomerForm createNewCustomerRequest() {
        final CustomerForm customerForm = new CustomerForm();
        customerForm.setName(mBinding.nameET.getText().toString());
        final AddressForm addressForm = new AddressForm();
        addressForm.setCity(mBinding.cityET.getText().toString());
        addressForm.setPostalCode(mBinding.postalCodeET.getText().toString());
        addressForm.setStreet(mBinding.streetET.getText().toString());
        addressForm.setHouseNumber(mBinding.houseNumberET.getText().toString());
        addressForm.setFlatNumber(mBinding.flatNumberET.getText().toString());
        addressForm.setPhoneNumber(mBinding.phoneNumberET.getText().toString());
        customerForm.setAddress(addressForm);
        // Facility type and email are copied whatever the checkbox state, and the addSameFacility
        // flag carries the checkbox choice itself.
        customerForm.setAddSameFacility(mBinding.addSameFacilityCB.isChecked());
        customerForm.setFacilityType(mBinding.typeET.getText().toString());
        customerForm.setFacilityEmail(mBinding.emailET.getText().toString());
        return customerForm;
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
        // Only the id and the facilities of the parsed customer are used.
        final Customer customer = JSONManager.getCustomerFromGSON(responseBody);
        final Intent intent = new Intent();
        intent.putExtra(CUSTOMER_ID_RETURN_EXTRA, customer.getId());
        // getOnlyElement throws when there is no element or more than one; the empty check keeps a
        // customer without facilities away from it, so only several facilities still make it
        // throw.
        if (!Iterables.isEmpty(customer)) {
            final Facility facility = Iterables.getOnlyElement(customer);
            if (facility != null) {
                intent.putExtra(AddFacilityActivity.FACILITY_ID_RETURN_EXTRA, facility.getId());
            }
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void onClickAdd(final View view) {

        // The first failing validator stops the submission, so fields later in the list are not
        // checked on that click.
        for (final TextValidator validator : validators) {
            if (!validator.validate()) {
                return;
            }
        }

        // The request is sent under the login handed in by the starting screen.
        final NewCustomerSender sender = new NewCustomerSender(this, createResponseHandler(), login);
        sender.sendCustomer(createNewCustomerRequest());
    }
}
