/*
 * Binds the five toggle buttons of the attribute_percent_quarter layout. The layout is inflated
 * straight into a parent the caller supplies, and that parent becomes the binding's root. So there
 * is no inflate without a parent, and getRoot returns the container rather than a view of this
 * layout. bind finds each button below the root and throws if any one is absent.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class AttributePercentQuarterBinding implements ViewBinding {
  /**
   * The parent ViewGroup the layout was inflated into, or whatever view was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ToggleButton percent0Button;

  @NonNull
  public final ToggleButton percent100Button;

  @NonNull
  public final ToggleButton percent25Button;

  @NonNull
  public final ToggleButton percent50Button;

  @NonNull
  public final ToggleButton percent75Button;

  /**
   * The button parameters follow field order, 0, 100, 25, 50, 75, not numeric order.
   */
  private AttributePercentQuarterBinding(@NonNull View rootView,
      @NonNull ToggleButton percent0Button, @NonNull ToggleButton percent100Button,
      @NonNull ToggleButton percent25Button, @NonNull ToggleButton percent50Button,
      @NonNull ToggleButton percent75Button) {
    this.rootView = rootView;
    this.percent0Button = percent0Button;
    this.percent100Button = percent100Button;
    this.percent25Button = percent25Button;
    this.percent50Button = percent50Button;
    this.percent75Button = percent75Button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's views are added directly to it; there is no variant
   * without one.
   */
  @NonNull
  public static AttributePercentQuarterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, so the buttons become its children before bind searches
    // it.
    inflater.inflate(R.layout.attribute_percent_quarter, parent);
    // Binding the parent rather than the inflate result lets the lookups cover the views just
    // added.
    return bind(parent);
  }

  @NonNull
  public static AttributePercentQuarterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if both percent_25_button and percent_75_button are absent,
    // the message names percent_25_button, the first one reached.
    missingId: {
      id = R.id.percent_0_button;
      ToggleButton percent0Button = ViewBindings.findChildViewById(rootView, id);
      if (percent0Button == null) {
        break missingId;
      }

      id = R.id.percent_100_button;
      ToggleButton percent100Button = ViewBindings.findChildViewById(rootView, id);
      if (percent100Button == null) {
        break missingId;
      }

      id = R.id.percent_25_button;
      ToggleButton percent25Button = ViewBindings.findChildViewById(rootView, id);
      if (percent25Button == null) {
        break missingId;
      }

      id = R.id.percent_50_button;
      ToggleButton percent50Button = ViewBindings.findChildViewById(rootView, id);
      if (percent50Button == null) {
        break missingId;
      }

      id = R.id.percent_75_button;
      ToggleButton percent75Button = ViewBindings.findChildViewById(rootView, id);
      if (percent75Button == null) {
        break missingId;
      }

      return new AttributePercentQuarterBinding(rootView, percent0Button, percent100Button,
          percent25Button, percent50Button, percent75Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
