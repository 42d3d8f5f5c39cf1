/*
 * Binds the item_history_list_activity layout, whose RelativeLayout root is exposed twice: through
 * getRoot and as androidRIdList. bind takes androidRIdList from a cast of the root without any
 * lookup, then finds button2 and the platform list view. Only those two lookups can trigger the
 * missing-view exception.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ItemHistoryListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it comes from the root cast, not from a child search.
   */
  @NonNull
  public final RelativeLayout androidRIdList;

  @NonNull
  public final Button button2;

  @NonNull
  public final ListView list;

  private ItemHistoryListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout androidRIdList, @NonNull Button button2, @NonNull ListView list) {
    this.rootView = rootView;
    this.androidRIdList = androidRIdList;
    this.button2 = button2;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when requested.
    View root = inflater.inflate(R.layout.item_history_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryListActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // No id is set before this cast because it cannot fail by lookup; a root that is not a
      // RelativeLayout throws ClassCastException instead.
      RelativeLayout androidRIdList = (RelativeLayout) rootView;

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      // Framework id, so the layout must declare this view as @android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ItemHistoryListActivityBinding((RelativeLayout) rootView, androidRIdList, button2,
          list);
    }
    // id here is button2 or android.R.id.list, whichever was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
