/*
 * Binds the widget_group layout's attributes container and label text. The layout's children are
 * inflated straight into a caller-supplied parent, which becomes the root, so the parent must end
 * up containing both ids for bind to succeed.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.renteria.cerber.android.R;

public final class WidgetGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout attributes;

  @NonNull
  public final TextView labelTV;

  private WidgetGroupBinding(@NonNull View rootView, @NonNull LinearLayout attributes,
      @NonNull TextView labelTV) {
    this.rootView = rootView;
    this.attributes = attributes;
    this.labelTV = labelTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message parent, since there would be nowhere to
    // put the children and nothing to bind.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.widget_group, parent);
    // Binds the parent, not an inflated view, so getRoot returns the caller's own ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static WidgetGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Lookup order is attributes then labelTV; the first null breaks out with id left on that
    // view's id.
    missingId: {
      id = R.id.attributes;
      LinearLayout attributes = ViewBindings.findChildViewById(rootView, id);
      if (attributes == null) {
        break missingId;
      }

      id = R.id.labelTV;
      TextView labelTV = ViewBindings.findChildViewById(rootView, id);
      if (labelTV == null) {
        break missingId;
      }

      return new WidgetGroupBinding(rootView, attributes, labelTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
