/*
 * Binds the new_code_activity layout: two Buttons and a TextView under a LinearLayout root.
 * inflate produces the detached tree, adds it to parent on request and calls bind. bind resolves
 * addNewB, changeExistingB and newCodeTV in order and throws a NullPointerException naming the
 * first one not present.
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

public final class NewCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons share one type, so swapping their ids in the layout would swap the fields without
   * any error here.
   */
  @NonNull
  public final Button addNewB;

  @NonNull
  public final Button changeExistingB;

  @NonNull
  public final TextView newCodeTV;

  private NewCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull Button addNewB,
      @NonNull Button changeExistingB, @NonNull TextView newCodeTV) {
    this.rootView = rootView;
    this.addNewB = addNewB;
    this.changeExistingB = changeExistingB;
    this.newCodeTV = newCodeTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it yet.
    View root = inflater.inflate(R.layout.new_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCodeActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing.
      id = R.id.addNewB;
      Button addNewB = ViewBindings.findChildViewById(rootView, id);
      if (addNewB == null) {
        break missingId;
      }

      id = R.id.changeExistingB;
      Button changeExistingB = ViewBindings.findChildViewById(rootView, id);
      if (changeExistingB == null) {
        break missingId;
      }

      id = R.id.newCodeTV;
      TextView newCodeTV = ViewBindings.findChildViewById(rootView, id);
      if (newCodeTV == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new NewCodeActivityBinding((LinearLayout) rootView, addNewB, changeExistingB,
          newCodeTV);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
