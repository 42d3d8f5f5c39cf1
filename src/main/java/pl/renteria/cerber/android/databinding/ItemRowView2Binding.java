/*
 * Gives typed access to the item_row_view2 layout: an ImageView and three TextViews inside a
 * RelativeLayout root. Both inflate variants route into bind, which checks checkIV,
 * itemLocationTV, itemNameTV and numberTV in that order. It builds the binding only when all four
 * exist. The binding keeps the found views, so later access needs no further lookups.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ItemRowView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only non-text view in this row.
   */
  @NonNull
  public final ImageView checkIV;

  @NonNull
  public final TextView itemLocationTV;

  @NonNull
  public final TextView itemNameTV;

  @NonNull
  public final TextView numberTV;

  private ItemRowView2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIV,
      @NonNull TextView itemLocationTV, @NonNull TextView itemNameTV, @NonNull TextView numberTV) {
    this.rootView = rootView;
    this.checkIV = checkIV;
    this.itemLocationTV = itemLocationTV;
    this.itemNameTV = itemNameTV;
    this.numberTV = numberTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_row_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowView2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so a layout missing both checkIV and numberTV reports checkIV.
      id = R.id.checkIV;
      ImageView checkIV = ViewBindings.findChildViewById(rootView, id);
      if (checkIV == null) {
        break missingId;
      }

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

      // The cast requires the root to be a RelativeLayout.
      return new ItemRowView2Binding((RelativeLayout) rootView, checkIV, itemLocationTV, itemNameTV,
          numberTV);
    }
    // Converts the int id left by the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
