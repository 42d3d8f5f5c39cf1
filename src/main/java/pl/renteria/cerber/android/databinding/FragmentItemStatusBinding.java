/*
 * Binds the fragment_item_status layout, rooted at a FrameLayout, to five ItemStatusListItem
 * views, an ImageView and a LinearLayout. inflate builds the tree and calls bind, which resolves
 * the seven views in a fixed order and passes them to the private constructor. Callers then read
 * the views from final fields. If any of the seven IDs is absent, bind throws, naming the first
 * one it could not find.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.item.ui.ItemStatusListItem;

/**
 * ItemStatusListItem is a view type from this app's item.ui package. The views carrying the isli
 * IDs must be that type or a subclass, or the assignments in bind throw ClassCastException.
 */
public final class FragmentItemStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemStatusListItem isliRemarks;

  @NonNull
  public final ItemStatusListItem isliReportTime;

  @NonNull
  public final ItemStatusListItem isliState;

  @NonNull
  public final ItemStatusListItem isliTechnician;

  @NonNull
  public final ItemStatusListItem isliTimeAgo;

  @NonNull
  public final ImageView ivCloudSync;

  @NonNull
  public final LinearLayout llAttrs;

  private FragmentItemStatusBinding(@NonNull FrameLayout rootView,
      @NonNull ItemStatusListItem isliRemarks, @NonNull ItemStatusListItem isliReportTime,
      @NonNull ItemStatusListItem isliState, @NonNull ItemStatusListItem isliTechnician,
      @NonNull ItemStatusListItem isliTimeAgo, @NonNull ImageView ivCloudSync,
      @NonNull LinearLayout llAttrs) {
    this.rootView = rootView;
    this.isliRemarks = isliRemarks;
    this.isliReportTime = isliReportTime;
    this.isliState = isliState;
    this.isliTechnician = isliTechnician;
    this.isliTimeAgo = isliTimeAgo;
    this.ivCloudSync = ivCloudSync;
    this.llAttrs = llAttrs;
  }

  /**
   * Exposes the root as a FrameLayout, matching the cast made when the binding is built.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. With a
   * null parent, the layout file's root layout parameters are not resolved against a container.
   */
  @NonNull
  public static FragmentItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root rather than the parent; bind
    // needs that root to search beneath.
    View root = inflater.inflate(R.layout.fragment_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    // Lookup order only decides which ID is reported when several are missing. For example, with
    // isli_state and ll_attrs both absent, the error names isli_state because it is checked first.
    missingId: {
      id = R.id.isli_remarks;
      ItemStatusListItem isliRemarks = ViewBindings.findChildViewById(rootView, id);
      if (isliRemarks == null) {
        break missingId;
      }

      id = R.id.isli_report_time;
      ItemStatusListItem isliReportTime = ViewBindings.findChildViewById(rootView, id);
      if (isliReportTime == null) {
        break missingId;
      }

      id = R.id.isli_state;
      ItemStatusListItem isliState = ViewBindings.findChildViewById(rootView, id);
      if (isliState == null) {
        break missingId;
      }

      id = R.id.isli_technician;
      ItemStatusListItem isliTechnician = ViewBindings.findChildViewById(rootView, id);
      if (isliTechnician == null) {
        break missingId;
      }

      id = R.id.isli_time_ago;
      ItemStatusListItem isliTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (isliTimeAgo == null) {
        break missingId;
      }

      id = R.id.iv_cloud_sync;
      ImageView ivCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudSync == null) {
        break missingId;
      }

      id = R.id.ll_attrs;
      LinearLayout llAttrs = ViewBindings.findChildViewById(rootView, id);
      if (llAttrs == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type throws ClassCastException here,
      // after all seven lookups have already succeeded.
      return new FragmentItemStatusBinding((FrameLayout) rootView, isliRemarks, isliReportTime,
          isliState, isliTechnician, isliTimeAgo, ivCloudSync, llAttrs);
    }
    // getResourceName returns the ID's package:id/name form, such as the one for ll_attrs when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
