/*
 * Binds the disinfestation report details layout, a LinearLayout root with an auto-complete poison
 * field and amount and place text fields. inflate builds the root from the layout resource. bind
 * resolves actv_poison, et_amount and et_place in that order and throws on the first id not found.
 * Field names differ from the layout ids, so a missing view is reported by its resource id name
 * rather than its field name.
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

public final class ActivityDisinfestationReportDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView actvPoison;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etPlace;

  private ActivityDisinfestationReportDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView actvPoison, @NonNull EditText etAmount,
      @NonNull EditText etPlace) {
    this.rootView = rootView;
    this.actvPoison = actvPoison;
    this.etAmount = etAmount;
    this.etPlace = etPlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisinfestationReportDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisinfestationReportDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; with attachToParent true the root is added below, which
    // fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_disinfestation_report_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisinfestationReportDetailsBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    // id is set before each lookup, so breaking out leaves it naming the absent view.
    missingId: {
      id = R.id.actv_poison;
      AutoCompleteTextView actvPoison = ViewBindings.findChildViewById(rootView, id);
      if (actvPoison == null) {
        break missingId;
      }

      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_place;
      EditText etPlace = ViewBindings.findChildViewById(rootView, id);
      if (etPlace == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityDisinfestationReportDetailsBinding((LinearLayout) rootView, actvPoison,
          etAmount, etPlace);
    }
    // Example: if et_amount is missing, id holds R.id.et_amount and the message names that
    // resource, not the field etAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
