/*
 * Holds typed references to the views of the add_facility_activity layout, whose root must be a
 * FrameLayout. The inflate methods inflate that layout and hand the result to bind, and bind may
 * also be called directly on an existing tree. bind looks up each required view in a fixed order
 * and throws on the first one that is absent, so a returned binding has no empty field. Unlike the
 * customer form, scrollView here is a child found by ID, and there is an extra numberET field.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * Every field is final and is assigned once in the private constructor.
 */
public final class AddFacilityActivityBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addFacilityB;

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
  public final EditText numberET;

  @NonNull
  public final EditText phoneNumberET;

  @NonNull
  public final EditText postalCodeET;

  /**
   * A descendant of the root found by R.id.scrollView, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText streetET;

  @NonNull
  public final EditText typeET;

  /**
   * Only bind calls this, after every view has been found.
   */
  private AddFacilityActivityBinding(@NonNull FrameLayout rootView, @NonNull Button addFacilityB,
      @NonNull LinearLayout addressNumberLayout, @NonNull EditText cityET,
      @NonNull LinearLayout cityPostalCodeLayout, @NonNull EditText emailET,
      @NonNull EditText flatNumberET, @NonNull EditText houseNumberET,
      @NonNull RelativeLayout linearLayout, @NonNull EditText nameET, @NonNull EditText numberET,
      @NonNull EditText phoneNumberET, @NonNull EditText postalCodeET,
      @NonNull ScrollView scrollView, @NonNull EditText streetET, @NonNull EditText typeET) {
    this.rootView = rootView;
    this.addFacilityB = addFacilityB;
    this.addressNumberLayout = addressNumberLayout;
    this.cityET = cityET;
    this.cityPostalCodeLayout = cityPostalCodeLayout;
    this.emailET = emailET;
    this.flatNumberET = flatNumberET;
    this.houseNumberET = houseNumberET;
    this.linearLayout = linearLayout;
    this.nameET = nameET;
    this.numberET = numberET;
    this.phoneNumberET = phoneNumberET;
    this.postalCodeET = postalCodeET;
    this.scrollView = scrollView;
    this.streetET = streetET;
    this.typeET = typeET;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the XML root are not applied as layout
   * params, and the root stays detached.
   */
  @NonNull
  public static AddFacilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFacilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens through addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_facility_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required view exists under rootView; otherwise it throws
   * NullPointerException carrying the resource name of the first ID not found.
   */
  @NonNull
  public static AddFacilityActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor call.
    missingId: {
      id = R.id.addFacilityB;
      Button addFacilityB = ViewBindings.findChildViewById(rootView, id);
      if (addFacilityB == null) {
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

      id = R.id.numberET;
      EditText numberET = ViewBindings.findChildViewById(rootView, id);
      if (numberET == null) {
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

      // findChildViewById searches the root's descendants, so this must be a child view with this
      // ID and cannot be the FrameLayout root.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // The cast requires the root to be a FrameLayout; any other view type throws
      // ClassCastException here, after all lookups have succeeded.
      return new AddFacilityActivityBinding((FrameLayout) rootView, addFacilityB,
          addressNumberLayout, cityET, cityPostalCodeLayout, emailET, flatNumberET, houseNumberET,
          linearLayout, nameET, numberET, phoneNumberET, postalCodeET, scrollView, streetET, typeET);
    }
    // Example: if numberET is absent, the lookups stop at the tenth step with id = R.id.numberET,
    // and the message names that entry; the views found earlier are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
