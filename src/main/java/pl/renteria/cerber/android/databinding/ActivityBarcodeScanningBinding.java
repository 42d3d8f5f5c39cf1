/*
 * Binds the barcode scanning screen, whose root is a CoordinatorLayout holding one required camera
 * PreviewView. The inflate methods produce the root view and pass it to bind. bind finds the
 * preview by id and either returns the binding or throws an exception naming the missing id.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ActivityBarcodeScanningBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final PreviewView previewView;

  private ActivityBarcodeScanningBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_barcode_scanning, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the inflater above never attaches, so this
      // is the only place the root joins the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanningBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    // There is only one lookup, so reaching the code after this block always means the previewView
    // id was not found under the root.
    missingId: {
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityBarcodeScanningBinding((CoordinatorLayout) rootView, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
