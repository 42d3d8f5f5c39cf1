package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class EventRowViewBinding implements ViewBinding {
  /**
   * The root and eventCTV are the same object. The layout is a single CheckedTextView, so both
   * fields refer to it.
   */
  private final CheckedTextView rootView;

  public final CheckedTextView eventCTV;

  private EventRowViewBinding(CheckedTextView rootView, CheckedTextView eventCTV) {
    this.rootView = rootView;
    this.eventCTV = eventCTV;
  }

  @Override
  public CheckedTextView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static EventRowViewBinding inflate(LayoutInflater inflater) {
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
  public static EventRowViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.event_row_view, parent, false);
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
  public static EventRowViewBinding bind(View rootView) {
    // No children are looked up, so bind cannot fail with a missing-id error. Only a null root or
    // a wrong root type fails.
    Objects.requireNonNull(rootView, "rootView");

    CheckedTextView eventCTV = (CheckedTextView) rootView;

    // The same view is passed twice, as root and as eventCTV.
    return new EventRowViewBinding(eventCTV, eventCTV);
  }
}
