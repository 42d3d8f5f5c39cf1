/*
 * Binds the number_and_label_picker_widget layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate therefore requires the
 * parent, attaches the layout to it and binds against the parent, so getRoot returns that parent.
 * bind finds the EditText labelTV and the PositiveIntegerPicker and throws naming the first one
 * missing.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.PositiveIntegerPicker;

public final class NumberAndLabelPickerWidgetBinding implements ViewBinding {
  /**
   * A plain View, since the root is whatever container the caller passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText labelTV;

  @NonNull
  public final PositiveIntegerPicker picker;

  private NumberAndLabelPickerWidgetBinding(@NonNull View rootView, @NonNull EditText labelTV,
      @NonNull PositiveIntegerPicker picker) {
    this.rootView = rootView;
    this.labelTV = labelTV;
    this.picker = picker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberAndLabelPickerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is "parent", before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, so the views become its children immediately.
    inflater.inflate(R.layout.number_and_label_picker_widget, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberAndLabelPickerWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.labelTV;
      EditText labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      id = R.id.picker;
      PositiveIntegerPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a View.
      return new NumberAndLabelPickerWidgetBinding(rootView, labelTV, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
