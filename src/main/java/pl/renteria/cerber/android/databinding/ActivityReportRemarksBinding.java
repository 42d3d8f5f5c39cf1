package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * A view binding class for the layout file {@code activity_report_remarks.xml}.
 *
 * <p>An instance of this class may be used to directly access views within the layout
 * file it is bound to instead of using methods like
 * {@link android.app.Activity#findViewById(int)}. To use it, inflate it as you would
 * any other layout resource:
 *
 * <pre class="prettyprint">
 * ActivityReportRemarksBinding binding = ActivityReportRemarksBinding.inflate(android.view.LayoutInflater);
 * </pre>
 *
 */
public final class ActivityReportRemarksBinding implements ViewBinding {
  /**
   * Binds a LinearLayout root with a single required EditText.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText finalRemarksET;

  private ActivityReportRemarksBinding(@NonNull LinearLayout rootView,
      @NonNull EditText finalRemarksET) {
    this.rootView = rootView;
    this.finalRemarksET = finalRemarksET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class using the layout inflater.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of this class.
   */
  @NonNull
  public static ActivityReportRemarksBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityReportRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, never parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link ActivityReportRemarksBinding} to its layout file.
   *
   * @param rootView The root {@link LinearLayout} view of the layout file to bind to.
   * @return A {@link ActivityReportRemarksBinding} instance bound to the {@link LinearLayout} view
   *     of the layout file.
   * @throws NullPointerException If a required view is missing from the layout.
   */
  @NonNull
  public static ActivityReportRemarksBinding bind(@NonNull View rootView) {
    // With only one required view, the check is inline rather than in a labelled block. The search
    // covers every view below rootView but not rootView itself.
    EditText finalRemarksET = ViewBindings.findChildViewById(rootView, R.id.finalRemarksET);
    if (finalRemarksET == null) {
      // The message names the XML id, e.g. "Missing required view with ID: ...:id/finalRemarksET".
      String missingId = rootView.getResources().getResourceName(R.id.finalRemarksET);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast only after finalRemarksET is found. A root of another type throws ClassCastException.
    return new ActivityReportRemarksBinding((LinearLayout) rootView, finalRemarksET);
  }
}
