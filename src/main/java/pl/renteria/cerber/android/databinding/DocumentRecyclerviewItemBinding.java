package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class DocumentRecyclerviewItemBinding implements ViewBinding {
  /**
   * Six child views are required. A missing one makes bind throw rather than leave a field null.
   */
  private final RelativeLayout rootView;

  public final AppCompatTextView category;

  public final AppCompatTextView fileSize;

  public final AppCompatTextView filename;

  public final AppCompatImageView iconView;

  public final CircularProgressIndicator progressIndicator;

  public final AppCompatTextView title;

  /**
   * The arguments follow the order of the lookups in bind.
   */
  private DocumentRecyclerviewItemBinding(RelativeLayout rootView, AppCompatTextView category,
      AppCompatTextView fileSize, AppCompatTextView filename, AppCompatImageView iconView,
      CircularProgressIndicator progressIndicator, AppCompatTextView title) {
    this.rootView = rootView;
    this.category = category;
    this.fileSize = fileSize;
    this.filename = filename;
    this.iconView = iconView;
    this.progressIndicator = progressIndicator;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static DocumentRecyclerviewItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @param parent The view hierarchy to attach the inflated hierarchy to
   * @param attachToParent If {@code true}, attach the inflated hierarchy to the
   *     {@code parent}, otherwise don't attach it
   * @return A successfully bound view
   */
  public static DocumentRecyclerviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.document_recyclerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind existing views within the specified view hierarchy.
   *
   * @param rootView The root view of the inflated hierarchy
   * @return A successfully bound view
   */
  public static DocumentRecyclerviewItemBinding bind(View rootView) {
    // id is set before each lookup, so after a break it names the first view not found.
    int id;
    missingId: {
      id = R.id.category;
      AppCompatTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.fileSize;
      AppCompatTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.filename;
      AppCompatTextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The id progress_indicator becomes the field progressIndicator. The other ids here are
      // already camelCase and keep their names.
      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DocumentRecyclerviewItemBinding((RelativeLayout) rootView, category, fileSize,
          filename, iconView, progressIndicator, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
