/*
 * Binds the intervention_request_activity layout, rooted at a LinearLayout, to nine text views and
 * one button. inflate builds the tree and passes it to bind. bind resolves all ten views by ID in
 * a fixed order and hands them to the private constructor. The binding holds only final
 * references, so the views are found once and then read from its fields. A layout missing any of
 * the ten IDs makes bind throw instead of producing a partial binding.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * The constructor is private and is called only from bind, which builds an instance only after
 * every lookup has returned a view.
 */
public final class InterventionRequestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named exactly as the ID looked up in bind, R.id.TextView03, keeping its capital letter unlike
   * the other fields.
   */
  @NonNull
  public final TextView TextView03;

  @NonNull
  public final TextView TextView04;

  @NonNull
  public final Button button1;

  @NonNull
  public final TextView clientNameTV;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView facilityAddressTV;

  @NonNull
  public final TextView facilityNameTV;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final TextView personNameTV;

  @NonNull
  public final TextView personTelTV;

  private InterventionRequestActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView TextView03, @NonNull TextView TextView04, @NonNull Button button1,
      @NonNull TextView clientNameTV, @NonNull TextView dateTV,
      @NonNull TextView facilityAddressTV, @NonNull TextView facilityNameTV,
      @NonNull TextView messageTV, @NonNull TextView personNameTV, @NonNull TextView personTelTV) {
    this.rootView = rootView;
    this.TextView03 = TextView03;
    this.TextView04 = TextView04;
    this.button1 = button1;
    this.clientNameTV = clientNameTV;
    this.dateTV = dateTV;
    this.facilityAddressTV = facilityAddressTV;
    this.facilityNameTV = facilityNameTV;
    this.messageTV = messageTV;
    this.personNameTV = personNameTV;
    this.personTelTV = personTelTV;
  }

  /**
   * Returns the root with its LinearLayout type, narrower than ViewBinding's View, so no cast is
   * needed by callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterventionRequestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: with a null parent, the layout file's root layout parameters
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterventionRequestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root rather than the parent, because bind
    // must search beneath that root. Attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.intervention_request_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root containing all ten IDs below it; another root type fails at the
   * cast with ClassCastException.
   */
  @NonNull
  public static InterventionRequestActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    missingId: {
      // Lookups run in field order from TextView03. When several IDs are missing, only the first
      // in this order is reported.
      id = R.id.TextView03;
      TextView TextView03 = ViewBindings.findChildViewById(rootView, id);
      if (TextView03 == null) {
        break missingId;
      }

      id = R.id.TextView04;
      TextView TextView04 = ViewBindings.findChildViewById(rootView, id);
      if (TextView04 == null) {
        break missingId;
      }

      id = R.id.button1;
      // button1 must be a Button or a subclass. A different view type with this ID raises
      // ClassCastException at this assignment rather than the missing-view error.
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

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

      id = R.id.facilityAddressTV;
      TextView facilityAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (facilityAddressTV == null) {
        break missingId;
      }

      id = R.id.facilityNameTV;
      TextView facilityNameTV = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTV == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.personNameTV;
      TextView personNameTV = ViewBindings.findChildViewById(rootView, id);
      if (personNameTV == null) {
        break missingId;
      }

      id = R.id.personTelTV;
      TextView personTelTV = ViewBindings.findChildViewById(rootView, id);
      if (personTelTV == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed, so every reference passed to the constructor
      // is non-null.
      return new InterventionRequestActivityBinding((LinearLayout) rootView, TextView03,
          TextView04, button1, clientNameTV, dateTV, facilityAddressTV, facilityNameTV, messageTV,
          personNameTV, personTelTV);
    }
    // Example: if the first nine views exist and personTelTV does not, id is R.id.personTelTV. The
    // message is "Missing required view with ID: " followed by its package:id/personTelTV name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
