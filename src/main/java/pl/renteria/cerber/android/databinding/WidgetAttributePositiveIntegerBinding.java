/*
 * Binds the widget_attribute_positive_integer layout by its LinearLayout root only. No child has
 * an id bound here, so inner views can be reached only through getRoot, and bind performs a null
 * check and a cast and nothing more.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.renteria.cerber.android.R;

public final class WidgetAttributePositiveIntegerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetAttributePositiveIntegerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAttributePositiveIntegerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAttributePositiveIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_attribute_positive_integer, parent, false);
    // Attachment is done manually after inflation and needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAttributePositiveIntegerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the given view is not a LinearLayout.
    return new WidgetAttributePositiveIntegerBinding((LinearLayout) rootView);
  }
}
