package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class AttributeStringSwitchBinding implements ViewBinding {
  /**
   * Only the RadioGroup root is exposed. Its buttons are not bound as fields.
   */
  private final RadioGroup rootView;

  private AttributeStringSwitchBinding(RadioGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  public RadioGroup getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static AttributeStringSwitchBinding inflate(LayoutInflater inflater) {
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
  public static AttributeStringSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.attribute_string_switch, parent, false);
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
  public static AttributeStringSwitchBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the layout's root is not a RadioGroup.
    return new AttributeStringSwitchBinding((RadioGroup) rootView);
  }
}
