package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * A view binding class for the layout file {@code activity_item_info.xml}.
 *
 * <p>An instance of this class may be used to directly access views within the layout
 * file it is bound to instead of using methods like
 * {@link android.app.Activity#findViewById(int)}. To use it, inflate it as you would
 * any other layout resource:
 *
 * <pre class="prettyprint">
 * ActivityItemInfoBinding binding = ActivityItemInfoBinding.inflate(android.view.LayoutInflater);
 * </pre>
 *
 */
public final class ActivityItemInfoBinding implements ViewBinding {
  /**
   * The layout's top LinearLayout. getRoot returns this same instance on every call.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView lsTV;

  @NonNull
  public final TextView selectTypeTV;

  private ActivityItemInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull EditText etRemarks, @NonNull ListView list, @NonNull TextView lsTV,
      @NonNull TextView selectTypeTV) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etRemarks = etRemarks;
    this.list = list;
    this.lsTV = lsTV;
    this.selectTypeTV = selectTypeTV;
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
  public static ActivityItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the root's layout_ attributes be resolved for that
    // container without attaching it. Adding it here keeps root, not parent, as the view handed to
    // bind.
    View root = inflater.inflate(R.layout.activity_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link ActivityItemInfoBinding} to its layout file.
   *
   * @param rootView The root {@link LinearLayout} view of the layout file to bind to.
   * @return A {@link ActivityItemInfoBinding} instance bound to the {@link LinearLayout} view of the
   *     layout file.
   * @throws NullPointerException If a required view is missing from the layout.
   */
  @NonNull
  public static ActivityItemInfoBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Lookups run in field order and stop at the first miss, so only that view is named. For
    // example, with bt_confirm absent the message ends in ":id/bt_confirm", even if later views
    // are also absent.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      // This is the platform id, not the app's own, so the layout must declare it as
      // @android:id/list. A miss here reports "android:id/list".
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lsTV;
      TextView lsTV = ViewBindings.findChildViewById(rootView, id);
      if (lsTV == null) {
        break missingId;
      }

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      // The cast runs only once every child is found. A root of another type throws
      // ClassCastException here.
      return new ActivityItemInfoBinding((LinearLayout) rootView, btConfirm, etRemarks, list, lsTV,
          selectTypeTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
