/*
 * Binds the facility_history_activity layout to typed fields. inflate creates the tree and passes
 * it to bind, which resolves five text views and one EditText by ID and hands them to the private
 * constructor. The object holds only final references, so the views are looked up once and then
 * read from its fields. A layout lacking any of the six IDs makes bind throw instead of returning
 * a partial binding.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * Instances come only from bind, since the constructor is private. remarksET is typed as EditText,
 * and the other five views as TextView.
 */
public final class FacilityHistoryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView doneByTV;

  @NonNull
  public final TextView lsTV;

  @NonNull
  public final EditText remarksET;

  @NonNull
  public final TextView scanDateTV;

  @NonNull
  public final TextView tvFacilityAddressStartInventory;

  @NonNull
  public final TextView tvFacilityNameStartInventory;

  private FacilityHistoryActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doneByTV, @NonNull TextView lsTV, @NonNull EditText remarksET,
      @NonNull TextView scanDateTV, @NonNull TextView tvFacilityAddressStartInventory,
      @NonNull TextView tvFacilityNameStartInventory) {
    this.rootView = rootView;
    this.doneByTV = doneByTV;
    this.lsTV = lsTV;
    this.remarksET = remarksET;
    this.scanDateTV = scanDateTV;
    this.tvFacilityAddressStartInventory = tvFacilityAddressStartInventory;
    this.tvFacilityNameStartInventory = tvFacilityNameStartInventory;
  }

  /**
   * Returns the root with its LinearLayout type, narrower than the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacilityHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout file's root layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacilityHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attach is false so that the returned view is
    // the layout root that bind must receive. Attaching a null parent fails at addView.
    View root = inflater.inflate(R.layout.facility_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root; any other root type fails with ClassCastException at
   * construction even when all six IDs are present.
   */
  @NonNull
  public static FacilityHistoryActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    missingId: {
      id = R.id.doneByTV;
      TextView doneByTV = ViewBindings.findChildViewById(rootView, id);
      if (doneByTV == null) {
        break missingId;
      }

      id = R.id.lsTV;
      TextView lsTV = ViewBindings.findChildViewById(rootView, id);
      if (lsTV == null) {
        break missingId;
      }

      id = R.id.remarksET;
      // The variable's declared type sets the result type. A view with this ID that is not an
      // EditText raises ClassCastException at this assignment instead of reaching the missing-view
      // error.
      EditText remarksET = ViewBindings.findChildViewById(rootView, id);
      if (remarksET == null) {
        break missingId;
      }

      id = R.id.scanDateTV;
      TextView scanDateTV = ViewBindings.findChildViewById(rootView, id);
      if (scanDateTV == null) {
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

      return new FacilityHistoryActivityBinding((LinearLayout) rootView, doneByTV, lsTV, remarksET,
          scanDateTV, tvFacilityAddressStartInventory, tvFacilityNameStartInventory);
    }
    // Example: if doneByTV and lsTV exist but remarksET does not, the block is left at the third
    // lookup and id names remarksET here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
