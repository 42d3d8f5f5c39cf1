/*
 * Binds the three text views of the intervention_request_row layout to typed fields, so callers
 * read them without repeated id lookups. Either inflate overload builds the view tree and hands
 * its root to bind, which looks up each child in a fixed order and builds the instance only when
 * all of them are found. bind can also be called directly on a view that is already inflated.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class InterventionRequestRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clientNameTV;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView facilityNameTV;

  private InterventionRequestRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clientNameTV, @NonNull TextView dateTV, @NonNull TextView facilityNameTV) {
    this.rootView = rootView;
    this.clientNameTV = clientNameTV;
    this.dateTV = dateTV;
    this.facilityNameTV = facilityNameTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterventionRequestRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterventionRequestRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params for it. Attaching
    // is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.intervention_request_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterventionRequestRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id holds the resource id of the view being looked up, so after a break it names the one that
    // was null.
    missingId: {
      id = R.id.clientNameTV;
      TextView clientNameTV = ViewBindings.findChildViewById(rootView, id);
      if (clientNameTV == null) {
        break missingId;
      }

      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.facilityNameTV;
      TextView facilityNameTV = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTV == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new InterventionRequestRowBinding((LinearLayout) rootView, clientNameTV, dateTV,
          facilityNameTV);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
