/*
 * Binds the deratization report details layout, a LinearLayout root with amount and place text
 * fields and an auto-complete field for the poison. inflate creates the root from the layout
 * resource. bind then resolves the three fields in the order amountET, placeET, poisonET and
 * throws on the first one missing. The returned binding only gives access to the views and its
 * references never change.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ActivityDeratizationReportDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountET;

  @NonNull
  public final EditText placeET;

  @NonNull
  public final AutoCompleteTextView poisonET;

  private ActivityDeratizationReportDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amountET, @NonNull EditText placeET,
      @NonNull AutoCompleteTextView poisonET) {
    this.rootView = rootView;
    this.amountET = amountET;
    this.placeET = placeET;
    this.poisonET = poisonET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeratizationReportDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeratizationReportDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; with attachToParent true the root is added below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_deratization_report_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeratizationReportDetailsBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code, with id still
    // holding the failing view's id.
    missingId: {
      id = R.id.amountET;
      EditText amountET = ViewBindings.findChildViewById(rootView, id);
      if (amountET == null) {
        break missingId;
      }

      id = R.id.placeET;
      EditText placeET = ViewBindings.findChildViewById(rootView, id);
      if (placeET == null) {
        break missingId;
      }

      id = R.id.poisonET;
      AutoCompleteTextView poisonET = ViewBindings.findChildViewById(rootView, id);
      if (poisonET == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDeratizationReportDetailsBinding((LinearLayout) rootView, amountET,
          placeET, poisonET);
    }
    // Example: with poisonET absent, id holds R.id.poisonET and the exception message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
