package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * A view binding class for the layout file {@code activity_item_remarks.xml}.
 *
 * <p>An instance of this class may be used to directly access views within the layout
 * file it is bound to instead of using methods like
 * {@link android.app.Activity#findViewById(int)}. To use it, inflate it as you would
 * any other layout resource:
 *
 * <pre class="prettyprint">
 * ActivityItemRemarksBinding binding = ActivityItemRemarksBinding.inflate(android.view.LayoutInflater);
 * </pre>
 *
 */
public final class ActivityItemRemarksBinding implements ViewBinding {
  /**
   * The root is a ScrollView. Every bound view sits somewhere inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView itemLocationTV;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView listLabel;

  @NonNull
  public final TextView lsTV;

  @NonNull
  public final EditText remarksET;

  private ActivityItemRemarksBinding(@NonNull ScrollView rootView, @NonNull Button btConfirm,
      @NonNull TextView itemLocationTV, @NonNull LinearLayout linearLayout, @NonNull ListView list,
      @NonNull TextView listLabel, @NonNull TextView lsTV, @NonNull EditText remarksET) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.itemLocationTV = itemLocationTV;
    this.linearLayout = linearLayout;
    this.list = list;
    this.listLabel = listLabel;
    this.lsTV = lsTV;
    this.remarksET = remarksET;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class using the layout inflater.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of this class.
   */
  @NonNull
  public static ActivityItemRemarksBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ActivityItemRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not the parent, so bind can read it. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_item_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link ActivityItemRemarksBinding} to its layout file.
   *
   * @param rootView The root {@link ScrollView} view of the layout file to bind to.
   * @return A {@link ActivityItemRemarksBinding} instance bound to the {@link ScrollView} view of
   *     the layout file.
   * @throws NullPointerException If a required view is missing from the layout.
   */
  @NonNull
  public static ActivityItemRemarksBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    // Each lookup searches every view below rootView, so views nested inside the ScrollView's
    // child are found. The first miss in field order is the only one reported.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.itemLocationTV;
      TextView itemLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationTV == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.list, so the layout must declare @android:id/list. A
      // miss reports "android:id/list" rather than an app id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listLabel;
      TextView listLabel = ViewBindings.findChildViewById(rootView, id);
      if (listLabel == null) {
        break missingId;
      }

      id = R.id.lsTV;
      TextView lsTV = ViewBindings.findChildViewById(rootView, id);
      if (lsTV == null) {
        break missingId;
      }

      id = R.id.remarksET;
      EditText remarksET = ViewBindings.findChildViewById(rootView, id);
      if (remarksET == null) {
        break missingId;
      }

      // Cast last, after all seven children are found. A non-ScrollView root throws
      // ClassCastException.
      return new ActivityItemRemarksBinding((ScrollView) rootView, btConfirm, itemLocationTV,
          linearLayout, list, listLabel, lsTV, remarksET);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
