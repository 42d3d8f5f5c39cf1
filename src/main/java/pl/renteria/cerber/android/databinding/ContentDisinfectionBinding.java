package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class ContentDisinfectionBinding implements ViewBinding {
  /**
   * All seven views are required. If any one is absent from the layout, bind throws instead of
   * returning a partial binding.
   */
  private final ConstraintLayout rootView;

  public final MaterialCheckBox cbSarsCov2;

  public final AppCompatEditText etPlaces;

  public final AppCompatEditText etRemarks;

  public final Flow flowDisinfectants;

  public final Group groupDisinfection;

  public final SwitchMaterial switchDone;

  public final AppCompatTextView tvDisinfectants;

  /**
   * The arguments follow the order of the lookups in bind.
   */
  private ContentDisinfectionBinding(ConstraintLayout rootView, MaterialCheckBox cbSarsCov2,
      AppCompatEditText etPlaces, AppCompatEditText etRemarks, Flow flowDisinfectants,
      Group groupDisinfection, SwitchMaterial switchDone, AppCompatTextView tvDisinfectants) {
    this.rootView = rootView;
    this.cbSarsCov2 = cbSarsCov2;
    this.etPlaces = etPlaces;
    this.etRemarks = etRemarks;
    this.flowDisinfectants = flowDisinfectants;
    this.groupDisinfection = groupDisinfection;
    this.switchDone = switchDone;
    this.tvDisinfectants = tvDisinfectants;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static ContentDisinfectionBinding inflate(LayoutInflater inflater) {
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
  public static ContentDisinfectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_disinfection, parent, false);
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
  public static ContentDisinfectionBinding bind(View rootView) {
    // Views are checked in a fixed order, and the first missing one ends the search. A layout
    // lacking several views reports only the earliest id in this order.
    int id;
    missingId: {
      id = R.id.cb_sarsCov2;
      MaterialCheckBox cbSarsCov2 = ViewBindings.findChildViewById(rootView, id);
      if (cbSarsCov2 == null) {
        break missingId;
      }

      id = R.id.et_places;
      AppCompatEditText etPlaces = ViewBindings.findChildViewById(rootView, id);
      if (etPlaces == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      AppCompatEditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      // Flow and Group are ConstraintLayout helpers, but they are looked up by id like any other
      // child view and are just as required.
      id = R.id.flow_disinfectants;
      Flow flowDisinfectants = ViewBindings.findChildViewById(rootView, id);
      if (flowDisinfectants == null) {
        break missingId;
      }

      id = R.id.group_disinfection;
      Group groupDisinfection = ViewBindings.findChildViewById(rootView, id);
      if (groupDisinfection == null) {
        break missingId;
      }

      id = R.id.switch_done;
      SwitchMaterial switchDone = ViewBindings.findChildViewById(rootView, id);
      if (switchDone == null) {
        break missingId;
      }

      id = R.id.tv_disinfectants;
      AppCompatTextView tvDisinfectants = ViewBindings.findChildViewById(rootView, id);
      if (tvDisinfectants == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ContentDisinfectionBinding((ConstraintLayout) rootView, cbSarsCov2, etPlaces,
          etRemarks, flowDisinfectants, groupDisinfection, switchDone, tvDisinfectants);
    }
    // id holds the failing lookup's id; getResourceName turns it into package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
