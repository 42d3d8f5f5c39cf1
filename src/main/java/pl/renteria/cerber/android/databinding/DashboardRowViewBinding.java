package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class DashboardRowViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView facilityAddressTV;

  public final TextView facilityNameTV;

  public final TextView tvReportStatus;

  /**
   * Shares facilityAddressTV and facilityNameTV ids with FacilitiesRowViewBinding. This layout
   * also requires tv_reportStatus.
   */
  private DashboardRowViewBinding(LinearLayout rootView, TextView facilityAddressTV,
      TextView facilityNameTV, TextView tvReportStatus) {
    this.rootView = rootView;
    this.facilityAddressTV = facilityAddressTV;
    this.facilityNameTV = facilityNameTV;
    this.tvReportStatus = tvReportStatus;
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
  public static DashboardRowViewBinding inflate(LayoutInflater inflater) {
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
  public static DashboardRowViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_row_view, parent, false);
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
  public static DashboardRowViewBinding bind(View rootView) {
    // id is set before each lookup, so after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.facilityAddressTV;
      TextView facilityAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (facilityAddressTV == null) {
        break missingId;
      }

      id = R.id.facilityNameTV;
      TextView facilityNameTV = ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTV == null) {
        break missingId;
      }

      // The snake_case id tv_reportStatus maps to the camelCase field tvReportStatus. Renaming the
      // id in the layout breaks this lookup.
      id = R.id.tv_reportStatus;
      TextView tvReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReportStatus == null) {
        break missingId;
      }

      return new DashboardRowViewBinding((LinearLayout) rootView, facilityAddressTV, facilityNameTV,
          tvReportStatus);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
