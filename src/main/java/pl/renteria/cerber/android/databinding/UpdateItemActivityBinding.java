/*
 * Binds the update_item_activity layout, rooted at a LinearLayout, exposing a RecyclerView and a
 * type-selection text view. The inflate overloads create the root detached and pass it to bind.
 * bind resolves listRV and then selectTypeTV by id, throwing with the name of the first one
 * missing.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class UpdateItemActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final TextView selectTypeTV;

  private UpdateItemActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listRV,
      @NonNull TextView selectTypeTV) {
    this.rootView = rootView;
    this.listRV = listRV;
    this.selectTypeTV = selectTypeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false applies layout params suited to the parent while keeping the
    // layout root as the returned view.
    View root = inflater.inflate(R.layout.update_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateItemActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // For example, a root with selectTypeTV but no listRV stops at the first break with id equal
    // to R.id.listRV, so selectTypeTV is never searched.
    missingId: {
      id = R.id.listRV;
      RecyclerView listRV = ViewBindings.findChildViewById(rootView, id);
      if (listRV == null) {
        break missingId;
      }

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only at this point, after both children are found.
      return new UpdateItemActivityBinding((LinearLayout) rootView, listRV, selectTypeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
