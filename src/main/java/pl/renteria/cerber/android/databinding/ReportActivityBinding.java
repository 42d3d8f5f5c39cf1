/*
 * Wraps the report_activity layout, whose root must be a CoordinatorLayout, and exposes its bottom
 * app bar, RecyclerView, floating action button and top toolbar. The inflate overloads build the
 * view tree and hand the root to bind. bind finds each child by id in a fixed order and either
 * returns a binding or throws with the name of the first id it could not find.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.renteria.cerber.android.R;

public final class ReportActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final RecyclerView listRV;

  @NonNull
  public final FloatingActionButton scanFAB;

  @NonNull
  public final MaterialToolbar topAppBar;

  private ReportActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull RecyclerView listRV,
      @NonNull FloatingActionButton scanFAB, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.listRV = listRV;
    this.scanFAB = scanFAB;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment yield a detached root that the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the parent's
    // type but keeps the returned view as the layout root rather than parent.
    View root = inflater.inflate(R.layout.report_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Lookup order is bottomAppBar, listRV, scanFAB, topAppBar. If listRV and scanFAB are both
    // absent, id is left at R.id.listRV when the break runs, and only that name is reported.
    missingId: {
      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.listRV;
      RecyclerView listRV = ViewBindings.findChildViewById(rootView, id);
      if (listRV == null) {
        break missingId;
      }

      id = R.id.scanFAB;
      FloatingActionButton scanFAB = ViewBindings.findChildViewById(rootView, id);
      if (scanFAB == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast assumes the root element is a CoordinatorLayout; any other root fails with
      // ClassCastException, and only after all four lookups succeed.
      return new ReportActivityBinding((CoordinatorLayout) rootView, bottomAppBar, listRV, scanFAB,
          topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
