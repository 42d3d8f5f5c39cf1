package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

/**
 * A view binding class
 */
public final class ClientsRowViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView clientAddressTV;

  public final TextView clientNameTV;

  public final TextView clientTypeTV;

  /**
   * The arguments follow the order of the lookups in bind. Keep the two in step when views are
   * added or removed.
   */
  private ClientsRowViewBinding(LinearLayout rootView, TextView clientAddressTV,
      TextView clientNameTV, TextView clientTypeTV) {
    this.rootView = rootView;
    this.clientAddressTV = clientAddressTV;
    this.clientNameTV = clientNameTV;
    this.clientTypeTV = clientTypeTV;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent layout.
   *
   * @param inflater The layout inflater to use, not {@code null}
   * @return A successfully bound view
   */
  public static ClientsRowViewBinding inflate(LayoutInflater inflater) {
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
  public static ClientsRowViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the parent supply layout params only. Attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.clients_row_view, parent, false);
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
  public static ClientsRowViewBinding bind(View rootView) {
    // The labeled block stops at the first view not found. Because id is set before each lookup,
    // it still names that view when the block is left.
    int id;
    missingId: {
      id = R.id.clientAddressTV;
      TextView clientAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (clientAddressTV == null) {
        break missingId;
      }

      id = R.id.clientNameTV;
      TextView clientNameTV = ViewBindings.findChildViewById(rootView, id);
      if (clientNameTV == null) {
        break missingId;
      }

      id = R.id.clientTypeTV;
      TextView clientTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (clientTypeTV == null) {
        break missingId;
      }

      // All three text views were found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ClientsRowViewBinding((LinearLayout) rootView, clientAddressTV, clientNameTV,
          clientTypeTV);
    }
    // This is reached only through a break, so id always holds a missing view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
