/*
 * Binds the bird report layout, a LinearLayout root with one checkbox and two text fields. The
 * inflate overloads create the root from the layout resource and delegate to bind. bind resolves
 * the three children in the order checkbox, otherET, placeET and throws on the first one not
 * found. The resulting object only holds references; reading or writing the fields is left to the
 * caller.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ActivityBirdReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox birdsPresentCB;

  @NonNull
  public final EditText otherET;

  @NonNull
  public final EditText placeET;

  private ActivityBirdReportBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox birdsPresentCB, @NonNull EditText otherET, @NonNull EditText placeET) {
    this.rootView = rootView;
    this.birdsPresentCB = birdsPresentCB;
    this.otherET = otherET;
    this.placeET = placeET;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirdReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirdReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bird_report, parent, false);
    // Attaching is done here rather than by the inflater, so a null parent with attachToParent
    // true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirdReportBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    // id is overwritten before every lookup, so after a break it names the missing view, e.g.
    // R.id.placeET when only placeET is absent.
    missingId: {
      id = R.id.birdsPresentCB;
      CheckBox birdsPresentCB = ViewBindings.findChildViewById(rootView, id);
      if (birdsPresentCB == null) {
        break missingId;
      }

      id = R.id.otherET;
      EditText otherET = ViewBindings.findChildViewById(rootView, id);
      if (otherET == null) {
        break missingId;
      }

      id = R.id.placeET;
      EditText placeET = ViewBindings.findChildViewById(rootView, id);
      if (placeET == null) {
        break missingId;
      }

      // Expects the root to be a LinearLayout; a different root type throws a ClassCastException.
      return new ActivityBirdReportBinding((LinearLayout) rootView, birdsPresentCB, otherET,
          placeET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
