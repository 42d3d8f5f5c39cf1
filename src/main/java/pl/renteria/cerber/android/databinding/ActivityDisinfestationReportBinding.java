/*
 * Binds the disinfestation report layout: a ScrollView root with a ListView, a text field for
 * other input with its label, and a type label. The inflate overloads create the root and call
 * bind. bind checks list, otherET, otherTV and selectTypeTV in that order and throws on the first
 * missing one. scrollView1 is not looked up; it holds the root itself.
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

public final class ActivityDisinfestationReportBinding implements ViewBinding {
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

  private ActivityDisinfestationReportBinding(@NonNull ScrollView rootView, @NonNull ListView list,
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
  public static ActivityDisinfestationReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisinfestationReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the parent only shapes layout params;
    // the manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_disinfestation_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisinfestationReportBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    missingId: {
      // The ListView must carry the framework id android.R.id.list, not an app-defined id.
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

      // This is the same object as the root, reached by cast instead of lookup, so id is left
      // unchanged; a root that is not a ScrollView throws a ClassCastException.
      ScrollView scrollView1 = (ScrollView) rootView;

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      return new ActivityDisinfestationReportBinding((ScrollView) rootView, list, otherET, otherTV,
          scrollView1, selectTypeTV);
    }
    // Example: with otherTV missing, id still holds R.id.otherTV and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
