/*
 * Binds the widget_attribute_poison_amount layout, a LinearLayout root holding a
 * PositiveIntegerPicker and an AppCompatSpinner. The layout's ids picker_value and spinner_poison
 * map onto the pickerValue and spinnerPoison fields. inflate yields a detached root that bind then
 * checks child by child.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.PositiveIntegerPicker;

public final class WidgetAttributePoisonAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PositiveIntegerPicker pickerValue;

  @NonNull
  public final AppCompatSpinner spinnerPoison;

  private WidgetAttributePoisonAmountBinding(@NonNull LinearLayout rootView,
      @NonNull PositiveIntegerPicker pickerValue, @NonNull AppCompatSpinner spinnerPoison) {
    this.rootView = rootView;
    this.pickerValue = pickerValue;
    this.spinnerPoison = spinnerPoison;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAttributePoisonAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAttributePoisonAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_attribute_poison_amount, parent, false);
    // When attachToParent is true, the root is added to parent only after inflation, which
    // requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAttributePoisonAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.picker_value;
      // The element with this id must be a PositiveIntegerPicker or a subclass; otherwise
      // assigning the lookup result throws ClassCastException rather than breaking to the
      // missing-view error.
      PositiveIntegerPicker pickerValue = ViewBindings.findChildViewById(rootView, id);
      if (pickerValue == null) {
        break missingId;
      }

      id = R.id.spinner_poison;
      AppCompatSpinner spinnerPoison = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPoison == null) {
        break missingId;
      }

      // Reaching here means both lookups returned non-null views; the root cast to LinearLayout is
      // the final check.
      return new WidgetAttributePoisonAmountBinding((LinearLayout) rootView, pickerValue,
          spinnerPoison);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
