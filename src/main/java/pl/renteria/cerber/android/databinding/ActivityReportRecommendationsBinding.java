package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.renteria.cerber.android.R;

/**
 * A view binding class for the layout file {@code activity_report_recommendations.xml}.
 *
 * <p>An instance of this class may be used to directly access views within the layout
 * file it is bound to instead of using methods like
 * {@link android.app.Activity#findViewById(int)}. To use it, inflate it as you would
 * any other layout resource:
 *
 * <pre class="prettyprint">
 * ActivityReportRecommendationsBinding binding = ActivityReportRecommendationsBinding.inflate(android.view.LayoutInflater);
 * </pre>
 *
 */
public final class ActivityReportRecommendationsBinding implements ViewBinding {
  /**
   * Binds the CoordinatorLayout root of activity_report_recommendations.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ActivityReportRecommendationsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout content, @NonNull ExtendedFloatingActionButton fab,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.content = content;
    this.fab = fab;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class using the layout inflater.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of this class.
   */
  @NonNull
  public static ActivityReportRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class using the layout inflater.
   *
   * @param inflater The layout inflater to use.
   * @param parent Parent view to which to bind.
   * @param attachToParent Whether to attach this view to its parent.
   * @return A new instance of this class.
   */
  @NonNull
  public static ActivityReportRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view manually, so bind gets the layout's root rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_report_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link ActivityReportRecommendationsBinding} to its layout file.
   *
   * @param rootView The root {@link CoordinatorLayout} view of the layout file to bind to.
   * @return A {@link ActivityReportRecommendationsBinding} instance bound to the
   *     {@link CoordinatorLayout} view of the layout file.
   * @throws NullPointerException If a required view is missing from the layout.
   */
  @NonNull
  public static ActivityReportRecommendationsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Only the first missing view in order content, fab, topAppBar is reported.
    missingId: {
      // This is the app's own id named content, separate from the platform's android.R.id.content.
      // A miss reports ":id/content" under the app package.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Cast once all three children are found. A root that is not a CoordinatorLayout throws
      // ClassCastException.
      return new ActivityReportRecommendationsBinding((CoordinatorLayout) rootView, content, fab,
          topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
