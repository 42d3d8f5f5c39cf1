/*
 * Binds the widget_poison_amount layout, rooted at a ConstraintLayout, exposing the text views
 * tvPoisonAmount and tvPoisonName. Inflation produces a detached root, optionally attached to a
 * parent. bind then resolves tv_poison_amount before tv_poison_name and throws with the resource
 * name of the first missing id.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class WidgetPoisonAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPoisonAmount;

  @NonNull
  public final TextView tvPoisonName;

  private WidgetPoisonAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPoisonAmount, @NonNull TextView tvPoisonName) {
    this.rootView = rootView;
    this.tvPoisonAmount = tvPoisonAmount;
    this.tvPoisonName = tvPoisonName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPoisonAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPoisonAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred so the returned binding always wraps the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.widget_poison_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPoisonAmountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // If neither text view exists, the break after the first lookup leaves id at
    // R.id.tv_poison_amount, so only that name appears in the message.
    missingId: {
      id = R.id.tv_poison_amount;
      TextView tvPoisonAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPoisonAmount == null) {
        break missingId;
      }

      id = R.id.tv_poison_name;
      TextView tvPoisonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPoisonName == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last check, performed only after both text views are
      // found.
      return new WidgetPoisonAmountBinding((ConstraintLayout) rootView, tvPoisonAmount,
          tvPoisonName);
    }
    // getResourceName converts the numeric id into a readable package:type/name string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
