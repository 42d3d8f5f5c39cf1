/*
 * Binds the report_recommendation_check_box layout, whose entire content is a single
 * MaterialCheckBox that serves as the root; there are no child views to look up, so bind only
 * checks for null and casts.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Objects;

import pl.renteria.cerber.android.R;

public final class ReportRecommendationCheckBoxBinding implements ViewBinding {
  @NonNull
  private final MaterialCheckBox rootView;

  private ReportRecommendationCheckBoxBinding(@NonNull MaterialCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportRecommendationCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportRecommendationCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout params, and is added by addView
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.report_recommendation_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportRecommendationCheckBoxBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // Casting fails with ClassCastException if the view passed in is not a MaterialCheckBox.
    return new ReportRecommendationCheckBoxBinding((MaterialCheckBox) rootView);
  }
}
