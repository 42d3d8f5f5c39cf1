/*
 * Binds the increment_row_view layout, rooted at a LinearLayout, to two buttons and two text
 * views. inflate builds the tree and hands it to bind. bind finds the four views by ID in order
 * and passes them to the private constructor, or throws naming the first ID it could not find.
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
 * Each inflate call creates a new tree and a new binding, so each inflated copy of the layout gets
 * its own instance referring to its own four views.
 */
public final class IncrementRowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final TextView lsTV;

  @NonNull
  public final TextView miceNumberTV;

  private IncrementRowViewBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull TextView lsTV, @NonNull TextView miceNumberTV) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.lsTV = lsTV;
    this.miceNumberTV = miceNumberTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout file's root layout parameters are not resolved against
   * any container.
   */
  @NonNull
  public static IncrementRowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncrementRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the row's own root, which bind searches. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.increment_row_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncrementRowViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    missingId: {
      // Lookups search only beneath the given root, so IDs such as button1 and lsTV used elsewhere
      // in the same window do not affect which views this row binds.
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.lsTV;
      TextView lsTV = ViewBindings.findChildViewById(rootView, id);
      if (lsTV == null) {
        break missingId;
      }

      id = R.id.miceNumberTV;
      TextView miceNumberTV = ViewBindings.findChildViewById(rootView, id);
      if (miceNumberTV == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root throws ClassCastException here even
      // though all four lookups succeeded.
      return new IncrementRowViewBinding((LinearLayout) rootView, button1, button2, lsTV,
          miceNumberTV);
    }
    // Example: if button1 and button2 exist but lsTV does not, id holds R.id.lsTV, and the message
    // ends with its package:id/lsTV name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
