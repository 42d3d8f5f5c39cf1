/*
 * Wraps the attribute_boolean layout, whose root is itself a CheckBox with no child views to look
 * up, so the binding exposes only that root.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.renteria.cerber.android.R;

public final class AttributeBooleanBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private AttributeBooleanBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeBooleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeBooleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches the root when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.attribute_boolean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeBooleanBinding bind(@NonNull View rootView) {
    // Checks for null at run time despite the annotation; a root that is not a CheckBox fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AttributeBooleanBinding((CheckBox) rootView);
  }
}
