/*
 * Holds typed references to the views of the add_customer_activity layout, so callers can reach
 * them without repeated ID lookups. Callers either inflate the layout through one of the inflate
 * methods, which end in bind, or call bind on a view tree they already have. bind checks every
 * required view in a fixed order and throws as soon as one is absent, so any binding it returns
 * has all of its fields set. The root must be a ScrollView, and that same root also fills the
 * scrollView field.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * Instances cannot change: every field is final and is set once by the private constructor.
 */
public final class AddCustomerActivityBinding implements ViewBinding {
  /**
   * Root of the view tree, returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addCustomerB;

  @NonNull
  public final CheckBox addSameFacilityCB;

  @NonNull
  public final LinearLayout addressNumberLayout;

  @NonNull
  public final EditText cityET;

  @NonNull
  public final LinearLayout cityPostalCodeLayout;

  @NonNull
  public final EditText emailET;

  @NonNull
  public final EditText flatNumberET;

  @NonNull
  public final EditText houseNumberET;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final EditText phoneNumberET;

  @NonNull
  public final EditText postalCodeET;

  /**
   * Refers to the same object as rootView, because bind takes it from the root cast rather than
   * from a child lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText streetET;

  @NonNull
  public final EditText typeET;

  /**
   * Private, so bind is the only way to build an instance; it takes the views in the same order as
   * the fields are declared.
   */
  private AddCustomerActivityBinding(@NonNull ScrollView rootView, @NonNull Button addCustomerB,
      @NonNull CheckBox addSameFacilityCB, @NonNull LinearLayout addressNumberLayout,
      @NonNull EditText cityET, @NonNull LinearLayout cityPostalCodeLayout,
      @NonNull EditText emailET, @NonNull EditText flatNumberET, @NonNull EditText houseNumberET,
      @NonNull RelativeLayout linearLayout, @NonNull EditText nameET,
      @NonNull EditText phoneNumberET, @NonNull EditText postalCodeET, @NonNull ScrollView scrollView,
      @NonNull EditText streetET, @NonNull EditText typeET) {
    this.rootView = rootView;
    this.addCustomerB = addCustomerB;
    this.addSameFacilityCB = addSameFacilityCB;
    this.addressNumberLayout = addressNumberLayout;
    this.cityET = cityET;
    this.cityPostalCodeLayout = cityPostalCodeLayout;
    this.emailET = emailET;
    this.flatNumberET = flatNumberET;
    this.houseNumberET = houseNumberET;
    this.linearLayout = linearLayout;
    this.nameET = nameET;
    this.phoneNumberET = phoneNumberET;
    this.postalCodeET = postalCodeET;
    this.scrollView = scrollView;
    this.streetET = streetET;
    this.typeET = typeET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the XML root are not turned into layout
   * params, and the root is left detached.
   */
  @NonNull
  public static AddCustomerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCustomerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; addView does
    // the attaching. When attachToParent is true, parent must be non-null, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.add_customer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view beneath rootView and builds the binding only when all of them are
   * present; otherwise it throws NullPointerException naming the first absent ID.
   */
  @NonNull
  public static AddCustomerActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break leaves this block and falls through to the error path below; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.addCustomerB;
      Button addCustomerB = ViewBindings.findChildViewById(rootView, id);
      if (addCustomerB == null) {
        break missingId;
      }

      id = R.id.addSameFacilityCB;
      CheckBox addSameFacilityCB = ViewBindings.findChildViewById(rootView, id);
      if (addSameFacilityCB == null) {
        break missingId;
      }

      id = R.id.address_number_layout;
      LinearLayout addressNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressNumberLayout == null) {
        break missingId;
      }

      id = R.id.cityET;
      EditText cityET = ViewBindings.findChildViewById(rootView, id);
      if (cityET == null) {
        break missingId;
      }

      id = R.id.city_postal_code_layout;
      LinearLayout cityPostalCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityPostalCodeLayout == null) {
        break missingId;
      }

      id = R.id.emailET;
      EditText emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.flatNumberET;
      EditText flatNumberET = ViewBindings.findChildViewById(rootView, id);
      if (flatNumberET == null) {
        break missingId;
      }

      id = R.id.houseNumberET;
      EditText houseNumberET = ViewBindings.findChildViewById(rootView, id);
      if (houseNumberET == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nameET;
      EditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.phoneNumberET;
      EditText phoneNumberET = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberET == null) {
        break missingId;
      }

      id = R.id.postalCodeET;
      EditText postalCodeET = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeET == null) {
        break missingId;
      }

      // The root itself serves as scrollView; if it is not a ScrollView, this cast throws
      // ClassCastException and the later lookups never run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.streetET;
      EditText streetET = ViewBindings.findChildViewById(rootView, id);
      if (streetET == null) {
        break missingId;
      }

      id = R.id.typeET;
      EditText typeET = ViewBindings.findChildViewById(rootView, id);
      if (typeET == null) {
        break missingId;
      }

      return new AddCustomerActivityBinding((ScrollView) rootView, addCustomerB, addSameFacilityCB,
          addressNumberLayout, cityET, cityPostalCodeLayout, emailET, flatNumberET, houseNumberET,
          linearLayout, nameET, phoneNumberET, postalCodeET, scrollView, streetET, typeET);
    }
    // id still holds the ID of the failed lookup. For example, if cityET is absent, the first
    // three lookups pass and the fourth breaks with id = R.id.cityET; getResourceName turns that
    // into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
