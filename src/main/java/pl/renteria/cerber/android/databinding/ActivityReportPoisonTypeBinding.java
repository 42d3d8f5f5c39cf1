package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.renteria.cerber.android.R;

/**
 * A view binding class for the layout file {@code activity_report_poison_type.xml}.
 *
 * <p>An instance of this class may be used to directly access views within the layout
 * file it is bound to instead of using methods like
 * {@link android.app.Activity#findViewById(int)}. To use it, inflate it as you would
 * any other layout resource:
 *
 * <pre class="prettyprint">
 * ActivityReportPoisonTypeBinding binding = ActivityReportPoisonTypeBinding.inflate(android.view.LayoutInflater);
 * </pre>
 *
 */
public final class ActivityReportPoisonTypeBinding implements ViewBinding {
  /**
   * Binds the CoordinatorLayout root of activity_report_poison_type. Both poison lists are held as
   * LinearLayout containers, not list widgets.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final LinearLayout feederPoisonsList;

  @NonNull
  public final TextView refilledFeedersAmountTV;

  @NonNull
  public final TextView refilledTrapsAmountTV;

  @NonNull
  public final LinearLayout trapPoisonsList;

  private ActivityReportPoisonTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull LinearLayout feederPoisonsList,
      @NonNull TextView refilledFeedersAmountTV, @NonNull TextView refilledTrapsAmountTV,
      @NonNull LinearLayout trapPoisonsList) {
    this.rootView = rootView;
    this.fab = fab;
    this.feederPoisonsList = feederPoisonsList;
    this.refilledFeedersAmountTV = refilledFeedersAmountTV;
    this.refilledTrapsAmountTV = refilledTrapsAmountTV;
    this.trapPoisonsList = trapPoisonsList;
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
  public static ActivityReportPoisonTypeBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityReportPoisonTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns root, not parent. A true attachToParent requires a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_report_poison_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link ActivityReportPoisonTypeBinding} to its layout file.
   *
   * @param rootView The root {@link CoordinatorLayout} view of the layout file to bind to.
   * @return A {@link ActivityReportPoisonTypeBinding} instance bound to the {@link CoordinatorLayout}
   *     view of the layout file.
   * @throws NullPointerException If a required view is missing from the layout.
   */
  @NonNull
  public static ActivityReportPoisonTypeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Checks run in field order: fab, feederPoisonsList, refilledFeedersAmountTV,
    // refilledTrapsAmountTV, trapPoisonsList. Only the first missing one is named, e.g.
    // ":id/feederPoisonsList".
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.feederPoisonsList;
      // The layout must declare this id as a LinearLayout or subclass. Another view type throws
      // ClassCastException at this assignment instead of the NullPointerException below.
      LinearLayout feederPoisonsList = ViewBindings.findChildViewById(rootView, id);
      if (feederPoisonsList == null) {
        break missingId;
      }

      id = R.id.refilledFeedersAmountTV;
      TextView refilledFeedersAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (refilledFeedersAmountTV == null) {
        break missingId;
      }

      id = R.id.refilledTrapsAmountTV;
      TextView refilledTrapsAmountTV = ViewBindings.findChildViewById(rootView, id);
      if (refilledTrapsAmountTV == null) {
        break missingId;
      }

      id = R.id.trapPoisonsList;
      // Same type rule as feederPoisonsList, since both are held as LinearLayout.
      LinearLayout trapPoisonsList = ViewBindings.findChildViewById(rootView, id);
      if (trapPoisonsList == null) {
        break missingId;
      }

      // The root is cast only after every child check passes.
      return new ActivityReportPoisonTypeBinding((CoordinatorLayout) rootView, fab,
          feederPoisonsList, refilledFeedersAmountTV, refilledTrapsAmountTV, trapPoisonsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
