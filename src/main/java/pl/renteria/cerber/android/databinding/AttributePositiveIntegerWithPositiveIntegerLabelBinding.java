package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.PositiveIntegerPicker;

/**
 * A view binding class
 */
public final class AttributePositiveIntegerWithPositiveIntegerLabelBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind. No separate root view
   * is created.
   */
  private final View rootView;

  public final PositiveIntegerPicker labelPicker;

  public final PositiveIntegerPicker valuePicker;

  private AttributePositiveIntegerWithPositiveIntegerLabelBinding(View rootView,
      PositiveIntegerPicker labelPicker, PositiveIntegerPicker valuePicker) {
    this.rootView = rootView;
    this.labelPicker = labelPicker;
    this.valuePicker = valuePicker;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @param parent The view hierarchy to attach the inflated hierarchy to, non-{@code null}
   * @return A successfully bound view
   */
  public static AttributePositiveIntegerWithPositiveIntegerLabelBinding inflate(
      LayoutInflater inflater, ViewGroup parent) {
    // The layout is inflated straight into this parent and then bound from it, so a null parent is
    // rejected here rather than left to fail inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to a non-null parent.
    inflater.inflate(R.layout.attribute_positive_integer_with_positive_integer_label, parent);
    // Binding against the parent makes getRoot return the parent itself.
    return bind(parent);
  }

  /**
   * Bind existing views within the specified view hierarchy.
   *
   * @param rootView The root view of the inflated hierarchy
   * @return A successfully bound view
   */
  public static AttributePositiveIntegerWithPositiveIntegerLabelBinding bind(View rootView) {
    // Each id is recorded before its lookup. After a break, id names the first view that was not
    // found, and the exception reports it.
    int id;
    missingId: {
      id = R.id.labelPicker;
      PositiveIntegerPicker labelPicker = ViewBindings.findChildViewById(rootView, id);
      if (labelPicker == null) {
        break missingId;
      }

      id = R.id.valuePicker;
      PositiveIntegerPicker valuePicker = ViewBindings.findChildViewById(rootView, id);
      if (valuePicker == null) {
        break missingId;
      }

      return new AttributePositiveIntegerWithPositiveIntegerLabelBinding(rootView, labelPicker,
          valuePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
