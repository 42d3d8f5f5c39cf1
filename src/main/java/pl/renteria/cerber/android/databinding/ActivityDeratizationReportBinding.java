/*
 * Binds the deratization report layout, whose ScrollView root holds a ListView, an "other" text
 * field with its label, and a type label. Both inflate overloads end in bind, which looks the
 * children up by id. It builds the binding only if every one exists; otherwise it throws an
 * exception naming the first missing id. The scrollView1 field is the root itself rather than a
 * child lookup.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ActivityDeratizationReportBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final EditText otherET;

  @NonNull
  public final TextView otherTV;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final TextView selectTypeTV;

  private ActivityDeratizationReportBinding(@NonNull ScrollView rootView, @NonNull ListView list,
      @NonNull EditText otherET, @NonNull TextView otherTV, @NonNull ScrollView scrollView1,
      @NonNull TextView selectTypeTV) {
    this.rootView = rootView;
    this.list = list;
    this.otherET = otherET;
    this.otherTV = otherTV;
    this.scrollView1 = scrollView1;
    this.selectTypeTV = selectTypeTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeratizationReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeratizationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the parent only supplies layout params; attachment happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_deratization_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeratizationReportBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      // The list uses the platform id android.R.id.list rather than an app id, so the layout must
      // declare its ListView with that framework id.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.otherET;
      EditText otherET = ViewBindings.findChildViewById(rootView, id);
      if (otherET == null) {
        break missingId;
      }

      id = R.id.otherTV;
      TextView otherTV = ViewBindings.findChildViewById(rootView, id);
      if (otherTV == null) {
        break missingId;
      }

      // The root cast doubles as the scrollView1 value, so no id is assigned here; a root that is
      // not a ScrollView throws a ClassCastException.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      return new ActivityDeratizationReportBinding((ScrollView) rootView, list, otherET, otherTV,
          scrollView1, selectTypeTV);
    }
    // getResourceName turns the stored id into its full package:type/entry name, so framework ids
    // such as the list's appear under the android package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
