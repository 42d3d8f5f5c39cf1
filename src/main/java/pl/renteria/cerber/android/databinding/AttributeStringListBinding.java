package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class AttributeStringListBinding implements ViewBinding {
  /**
   * The root is the layout's top view itself. This binding looks up no child views.
   */
  private final LinearLayout rootView;

  private AttributeStringListBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static AttributeStringListBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @param parent The view hierarchy to attach the inflated hierarchy to
   * @param attachToParent If {@code true}, attach the inflated hierarchy to the
   *     {@code parent}, otherwise don't attach it
   * @return A successfully bound view
   */
  public static AttributeStringListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params without adding the
    // view. Adding happens only through addView below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.attribute_string_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views within the specified view hierarchy.
   *
   * @param rootView The root view of the inflated hierarchy
   * @return A successfully bound view
   */
  public static AttributeStringListBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new AttributeStringListBinding((LinearLayout) rootView);
  }
}
