package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class DashboardActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btBeginInventory;

  public final Button btShowInterventions;

  public final ListView list;

  public final TextView textView1;

  public final TextView tvLoggedAs;

  private DashboardActivityBinding(LinearLayout rootView, Button btBeginInventory,
      Button btShowInterventions, ListView list, TextView textView1, TextView tvLoggedAs) {
    this.rootView = rootView;
    this.btBeginInventory = btBeginInventory;
    this.btShowInterventions = btShowInterventions;
    this.list = list;
    this.textView1 = textView1;
    this.tvLoggedAs = tvLoggedAs;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static DashboardActivityBinding inflate(LayoutInflater inflater) {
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
  public static DashboardActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_activity, parent, false);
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
  public static DashboardActivityBinding bind(View rootView) {
    // id is set before each lookup, so after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.bt_beginInventory;
      Button btBeginInventory = ViewBindings.findChildViewById(rootView, id);
      if (btBeginInventory == null) {
        break missingId;
      }

      id = R.id.bt_showInterventions;
      Button btShowInterventions = ViewBindings.findChildViewById(rootView, id);
      if (btShowInterventions == null) {
        break missingId;
      }

      // Uses the platform R class. If this view is missing, the error message shows the android
      // package instead of the app's.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_loggedAs;
      TextView tvLoggedAs = ViewBindings.findChildViewById(rootView, id);
      if (tvLoggedAs == null) {
        break missingId;
      }

      // All five views were found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DashboardActivityBinding((LinearLayout) rootView, btBeginInventory,
          btShowInterventions, list, textView1, tvLoggedAs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
