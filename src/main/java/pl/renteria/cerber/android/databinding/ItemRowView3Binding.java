/*
 * Binds the item_row_view3 layout: three TextViews under a LinearLayout root, the same text fields
 * as ItemRowView2Binding without the image. inflate creates the tree detached, optionally adds it
 * to parent, then calls bind. bind resolves the three children in order and throws a
 * NullPointerException naming the first one absent.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ItemRowView3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields are public final, so the view references are fixed once constructed, though the
   * views' content can still change.
   */
  @NonNull
  public final TextView itemLocationTV;

  @NonNull
  public final TextView itemNameTV;

  @NonNull
  public final TextView numberTV;

  private ItemRowView3Binding(@NonNull LinearLayout rootView, @NonNull TextView itemLocationTV,
      @NonNull TextView itemNameTV, @NonNull TextView numberTV) {
    this.rootView = rootView;
    this.itemLocationTV = itemLocationTV;
    this.itemNameTV = itemNameTV;
    this.numberTV = numberTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowView3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false so LayoutInflater returns the inflated root itself rather than
    // parent, and bind gets that root whether or not it is added below.
    View root = inflater.inflate(R.layout.item_row_view3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowView3Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.itemLocationTV;
      TextView itemLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationTV == null) {
        break missingId;
      }

      id = R.id.itemNameTV;
      TextView itemNameTV = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTV == null) {
        break missingId;
      }

      id = R.id.numberTV;
      TextView numberTV = ViewBindings.findChildViewById(rootView, id);
      if (numberTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ItemRowView3Binding((LinearLayout) rootView, itemLocationTV, itemNameTV, numberTV);
    }
    // id still holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
