/*
 * Binds the views of the facility_activity layout to typed fields. inflate builds the view tree
 * and hands it to bind, which looks up five buttons and four text views by resource ID and passes
 * them to the private constructor. The resulting object holds only final references, so callers
 * read views from its fields instead of searching the tree again. If the layout lacks any of the
 * nine IDs, bind throws rather than returning a partial binding.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * The constructor is private and is called only from bind, after every lookup has returned a view,
 * so each field of an existing instance is non-null.
 */
public final class FacilityActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btIntervention;

  @NonNull
  public final Button btMonitoring;

  @NonNull
  public final Button btNewReport;

  @NonNull
  public final Button btShowInterventions;

  @NonNull
  public final TextView tvFacilityAddressStartInventory;

  @NonNull
  public final TextView tvFacilityNameStartInventory;

  @NonNull
  public final TextView tvReportStatus;

  @NonNull
  public final TextView tvReportType;

  private FacilityActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btIntervention, @NonNull Button btMonitoring, @NonNull Button btNewReport,
      @NonNull Button btShowInterventions, @NonNull TextView tvFacilityAddressStartInventory,
      @NonNull TextView tvFacilityNameStartInventory, @NonNull TextView tvReportStatus,
      @NonNull TextView tvReportType) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btIntervention = btIntervention;
    this.btMonitoring = btMonitoring;
    this.btNewReport = btNewReport;
    this.btShowInterventions = btShowInterventions;
    this.tvFacilityAddressStartInventory = tvFacilityAddressStartInventory;
    this.tvFacilityNameStartInventory = tvFacilityNameStartInventory;
    this.tvReportStatus = tvReportStatus;
    this.tvReportType = tvReportType;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type, so callers can use the root
   * as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: with a null parent, the inflater has no container to resolve the
   * layout file's root layout parameters against.
   */
  @NonNull
  public static FacilityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacilityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters and inflate
    // returns the layout's own root. With true it would return the parent instead, and bind would
    // search the wrong tree. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.facility_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout holding all nine IDs somewhere below it. A different
   * root type passes every lookup and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static FacilityActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    missingId: {
      id = R.id.bt_cancel;
      // findChildViewById searches the root's children and their subtrees, so an ID set on
      // rootView itself is not matched.
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_intervention;
      Button btIntervention = ViewBindings.findChildViewById(rootView, id);
      if (btIntervention == null) {
        break missingId;
      }

      id = R.id.bt_monitoring;
      Button btMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (btMonitoring == null) {
        break missingId;
      }

      id = R.id.bt_newReport;
      Button btNewReport = ViewBindings.findChildViewById(rootView, id);
      if (btNewReport == null) {
        break missingId;
      }

      id = R.id.bt_showInterventions;
      Button btShowInterventions = ViewBindings.findChildViewById(rootView, id);
      if (btShowInterventions == null) {
        break missingId;
      }

      id = R.id.tv_facilityAddressStartInventory;
      TextView tvFacilityAddressStartInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvFacilityAddressStartInventory == null) {
        break missingId;
      }

      id = R.id.tv_facilityNameStartInventory;
      TextView tvFacilityNameStartInventory = ViewBindings.findChildViewById(rootView, id);
      if (tvFacilityNameStartInventory == null) {
        break missingId;
      }

      id = R.id.tv_reportStatus;
      TextView tvReportStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReportStatus == null) {
        break missingId;
      }

      id = R.id.tv_reportType;
      TextView tvReportType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType == null) {
        break missingId;
      }

      return new FacilityActivityBinding((LinearLayout) rootView, btCancel, btIntervention,
          btMonitoring, btNewReport, btShowInterventions, tvFacilityAddressStartInventory,
          tvFacilityNameStartInventory, tvReportStatus, tvReportType);
    }
    // Example: if bt_cancel is found but bt_intervention is not, id still holds
    // R.id.bt_intervention here. getResourceName then yields its full package:id/bt_intervention
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
