/*
 * Wraps the item_status_list_item layout: an ImageView and two MaterialTextViews under a
 * LinearLayout root. The layout ids are snake_case, such as item_status_list_item_icon, while the
 * fields use camelCase forms of them. inflate and bind work as in the other bindings: a detached
 * inflate, an optional addView, then ordered lookups that either build the instance or throw.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import pl.renteria.cerber.android.R;

public final class ItemStatusListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemStatusListItemIcon;

  /**
   * Typed as MaterialTextView, so the layout must declare that class or a subclass; the generic
   * result of findChildViewById is cast at the assignment.
   */
  @NonNull
  public final MaterialTextView itemStatusListItemText;

  @NonNull
  public final MaterialTextView itemStatusListItemValue;

  private ItemStatusListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemStatusListItemIcon, @NonNull MaterialTextView itemStatusListItemText,
      @NonNull MaterialTextView itemStatusListItemValue) {
    this.rootView = rootView;
    this.itemStatusListItemIcon = itemStatusListItemIcon;
    this.itemStatusListItemText = itemStatusListItemText;
    this.itemStatusListItemValue = itemStatusListItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatusListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatusListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; the parent, if any, only lends layout params.
    View root = inflater.inflate(R.layout.item_status_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatusListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The snake_case id resolves to the camelCase field itemStatusListItemIcon.
      id = R.id.item_status_list_item_icon;
      ImageView itemStatusListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusListItemIcon == null) {
        break missingId;
      }

      id = R.id.item_status_list_item_text;
      MaterialTextView itemStatusListItemText = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusListItemText == null) {
        break missingId;
      }

      id = R.id.item_status_list_item_value;
      MaterialTextView itemStatusListItemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusListItemValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new ItemStatusListItemBinding((LinearLayout) rootView, itemStatusListItemIcon,
          itemStatusListItemText, itemStatusListItemValue);
    }
    // For example, a missing value view produces a message naming item_status_list_item_value with
    // its package and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
