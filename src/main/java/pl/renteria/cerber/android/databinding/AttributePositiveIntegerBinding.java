/*
 * Binds a name label and a PositiveIntegerPicker from the attribute_positive_integer layout.
 * inflate adds the layout's views directly into a required parent and binds that parent, which
 * then serves as the root; bind throws if either view is missing below it.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.PositiveIntegerPicker;

public final class AttributePositiveIntegerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView attrNameTV;

  @NonNull
  public final PositiveIntegerPicker valuePicker;

  /**
   * Only bind calls this, once both views have been found.
   */
  private AttributePositiveIntegerBinding(@NonNull View rootView, @NonNull TextView attrNameTV,
      @NonNull PositiveIntegerPicker valuePicker) {
    this.rootView = rootView;
    this.attrNameTV = attrNameTV;
    this.valuePicker = valuePicker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributePositiveIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so bind can find them as its descendants.
    inflater.inflate(R.layout.attribute_positive_integer, parent);
    return bind(parent);
  }

  @NonNull
  public static AttributePositiveIntegerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attrNameTV;
      TextView attrNameTV = ViewBindings.findChildViewById(rootView, id);
      if (attrNameTV == null) {
        break missingId;
      }

      id = R.id.valuePicker;
      // The view found here must be a PositiveIntegerPicker; another view type under this ID fails
      // the implicit cast with ClassCastException.
      PositiveIntegerPicker valuePicker = ViewBindings.findChildViewById(rootView, id);
      if (valuePicker == null) {
        break missingId;
      }

      return new AttributePositiveIntegerBinding(rootView, attrNameTV, valuePicker);
    }
    // id names attrNameTV if the label was missing, and valuePicker otherwise, since the label is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
