/*
 * Wraps the attribute_multi_positive_integer layout, whose root is a LinearLayout. No child views
 * are bound, so getRoot is the only way in, and the caller must find any children itself.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.renteria.cerber.android.R;

public final class AttributeMultiPositiveIntegerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AttributeMultiPositiveIntegerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeMultiPositiveIntegerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeMultiPositiveIntegerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.attribute_multi_positive_integer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeMultiPositiveIntegerBinding bind(@NonNull View rootView) {
    // Guards the annotated parameter at run time; the cast below throws ClassCastException if the
    // root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AttributeMultiPositiveIntegerBinding((LinearLayout) rootView);
  }
}
