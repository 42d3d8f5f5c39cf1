/*
 * Binds the gallery_activity layout, rooted at a LinearLayout, to an ImageView and a nested
 * LinearLayout. inflate creates the tree and passes it to bind. bind looks up both views by ID and
 * builds the binding through the private constructor, throwing if either is missing.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class GalleryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bigImageIV;

  @NonNull
  public final LinearLayout galleryLL;

  private GalleryActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView bigImageIV,
      @NonNull LinearLayout galleryLL) {
    this.rootView = rootView;
    this.bigImageIV = bigImageIV;
    this.galleryLL = galleryLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, is returned and passed to bind; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.gallery_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root with both IDs beneath it; a different root type fails at the cast
   * with ClassCastException.
   */
  @NonNull
  public static GalleryActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    // With two lookups, the error names bigImageIV whenever that view is absent. It names
    // galleryLL only when bigImageIV is present and galleryLL is not.
    missingId: {
      id = R.id.bigImageIV;
      ImageView bigImageIV = ViewBindings.findChildViewById(rootView, id);
      if (bigImageIV == null) {
        break missingId;
      }

      id = R.id.galleryLL;
      LinearLayout galleryLL = ViewBindings.findChildViewById(rootView, id);
      if (galleryLL == null) {
        break missingId;
      }

      return new GalleryActivityBinding((LinearLayout) rootView, bigImageIV, galleryLL);
    }
    // id holds the ID of the lookup that failed, converted to its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
