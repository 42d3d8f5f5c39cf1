/*
 * Same shape as NumberAndLabelPickerWidgetBinding, but labelTV is a TextView rather than an
 * EditText. The number_picker_widget layout is inflated directly into the required parent. bind
 * then searches that parent for labelTV and the PositiveIntegerPicker, throwing a
 * NullPointerException that names the first missing id.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.PositiveIntegerPicker;

public final class NumberPickerWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A layout view of any TextView subclass, an EditText included, still binds to this field.
   */
  @NonNull
  public final TextView labelTV;

  @NonNull
  public final PositiveIntegerPicker picker;

  private NumberPickerWidgetBinding(@NonNull View rootView, @NonNull TextView labelTV,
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
  public static NumberPickerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before any inflating.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.number_picker_widget, parent);
    // bind receives the parent, so its search also covers any children the parent already had.
    return bind(parent);
  }

  @NonNull
  public static NumberPickerWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      id = R.id.picker;
      PositiveIntegerPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      return new NumberPickerWidgetBinding(rootView, labelTV, picker);
    }
    // Reports the missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
