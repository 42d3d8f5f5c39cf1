/*
 * Holds typed references to the views of the inventory_item_history_activity layout: five
 * TextViews, one EditText and a ListView. inflate builds the view tree detached and passes it to
 * bind, which resolves the children in declaration order and throws on the first one missing. A
 * constructed instance therefore has every field set. getRoot gives back the LinearLayout root.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class InventoryItemHistoryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLocationTV;

  @NonNull
  public final TextView itemNameTV;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView lsTV;

  @NonNull
  public final TextView miceNumberTV;

  /**
   * remarksET is the only EditText here; the other text fields are TextViews.
   */
  @NonNull
  public final EditText remarksET;

  @NonNull
  public final TextView scanDateTV;

  private InventoryItemHistoryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemLocationTV, @NonNull TextView itemNameTV, @NonNull ListView list,
      @NonNull TextView lsTV, @NonNull TextView miceNumberTV, @NonNull EditText remarksET,
      @NonNull TextView scanDateTV) {
    this.rootView = rootView;
    this.itemLocationTV = itemLocationTV;
    this.itemNameTV = itemNameTV;
    this.list = list;
    this.lsTV = lsTV;
    this.miceNumberTV = miceNumberTV;
    this.remarksET = remarksET;
    this.scanDateTV = scanDateTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InventoryItemHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventoryItemHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.inventory_item_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventoryItemHistoryActivityBinding bind(@NonNull View rootView) {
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

      // This lookup uses the framework id, so if it is missing the message shows the android
      // package in the resource name.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lsTV;
      TextView lsTV = ViewBindings.findChildViewById(rootView, id);
      if (lsTV == null) {
        break missingId;
      }

      id = R.id.miceNumberTV;
      TextView miceNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (miceNumberTV == null) {
        break missingId;
      }

      id = R.id.remarksET;
      EditText remarksET = ViewBindings.findChildViewById(rootView, id);
      if (remarksET == null) {
        break missingId;
      }

      id = R.id.scanDateTV;
      TextView scanDateTV = ViewBindings.findChildViewById(rootView, id);
      if (scanDateTV == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new InventoryItemHistoryActivityBinding((LinearLayout) rootView, itemLocationTV,
          itemNameTV, list, lsTV, miceNumberTV, remarksET, scanDateTV);
    }
    // Runs only after a break, with id left at the failing lookup. For example, a layout without
    // remarksET passes the first five lookups and then throws with remarksET's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
