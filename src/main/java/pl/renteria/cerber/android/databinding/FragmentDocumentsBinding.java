/*
 * Binds the fragment_documents layout, whose root is a FrameLayout, to three typed views: an
 * AppCompatTextView, an ExtendedFloatingActionButton and a RecyclerView. inflate creates the tree
 * and passes it to bind. bind finds each view by ID and builds the binding through the private
 * constructor, or throws on the first ID it cannot find.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.renteria.cerber.android.R;

public final class FragmentDocumentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView empty;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentDocumentsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView empty,
      @NonNull ExtendedFloatingActionButton fab, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.empty = empty;
    this.fab = fab;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root rather than the parent; when
    // attachToParent is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a FrameLayout root. With any other root type, the cast at construction fails with
   * ClassCastException even if all three IDs are found.
   */
  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its resource ID.
    int id;
    missingId: {
      id = R.id.empty;
      AppCompatTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed, so none of the fields passed here is null.
      return new FragmentDocumentsBinding((FrameLayout) rootView, empty, fab, recyclerview);
    }
    // Example: if empty and fab exist but recyclerview does not, id holds R.id.recyclerview, and
    // getResourceName turns it into its package:id/recyclerview name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
