/*
 * Holds typed references to the decrement button, increment button and value text of the
 * positive_integer_picker layout. Unlike a self-rooted binding, inflate adds the layout's children
 * straight into a caller-given parent and then binds that parent. So getRoot returns the parent,
 * and the parent must contain all three views.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import pl.renteria.cerber.android.R;

public final class PositiveIntegerPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button decButton;

  @NonNull
  public final Button incButton;

  @NonNull
  public final TextView valueTV;

  private PositiveIntegerPickerBinding(@NonNull View rootView, @NonNull Button decButton,
      @NonNull Button incButton, @NonNull TextView valueTV) {
    this.rootView = rootView;
    this.decButton = decButton;
    this.incButton = incButton;
    this.valueTV = valueTV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PositiveIntegerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the children are inflated into it and it becomes the root; a
    // null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new children to parent at once, so each call adds
    // another set of them to the same parent.
    inflater.inflate(R.layout.positive_integer_picker, parent);
    return bind(parent);
  }

  @NonNull
  public static PositiveIntegerPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The block ends in a return, so control reaches the error code below only through a break,
    // and id then still holds the id of the view that was not found.
    missingId: {
      id = R.id.decButton;
      Button decButton = ViewBindings.findChildViewById(rootView, id);
      if (decButton == null) {
        break missingId;
      }

      id = R.id.incButton;
      Button incButton = ViewBindings.findChildViewById(rootView, id);
      if (incButton == null) {
        break missingId;
      }

      id = R.id.valueTV;
      TextView valueTV = ViewBindings.findChildViewById(rootView, id);
      if (valueTV == null) {
        break missingId;
      }

      return new PositiveIntegerPickerBinding(rootView, decButton, incButton, valueTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
