/*
 * Binds the eleven toggle buttons, b0TB through b10TB, of the attribute_percent_tenth layout.
 * inflate adds the layout's views directly to a required parent and binds that parent, so getRoot
 * returns the parent container. bind looks up every button below the given root and either returns
 * a binding with all eleven set or throws, naming the first one it could not find. The fields, the
 * constructor parameters and the lookups all share one order, which places b10TB right after b0TB.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class AttributePercentTenthBinding implements ViewBinding {
  /**
   * The container passed to bind; after inflate, this is the parent, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each button is an AppCompatToggleButton, so any view found under these IDs must be of that
   * type, or the implicit cast in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatToggleButton b0TB;

  @NonNull
  public final AppCompatToggleButton b10TB;

  @NonNull
  public final AppCompatToggleButton b1TB;

  @NonNull
  public final AppCompatToggleButton b2TB;

  @NonNull
  public final AppCompatToggleButton b3TB;

  @NonNull
  public final AppCompatToggleButton b4TB;

  @NonNull
  public final AppCompatToggleButton b5TB;

  @NonNull
  public final AppCompatToggleButton b6TB;

  @NonNull
  public final AppCompatToggleButton b7TB;

  @NonNull
  public final AppCompatToggleButton b8TB;

  @NonNull
  public final AppCompatToggleButton b9TB;

  /**
   * Parameter order matches the field order: b0TB, b10TB, then b1TB to b9TB; bind passes the
   * buttons in this same order.
   */
  private AttributePercentTenthBinding(@NonNull View rootView,
      @NonNull AppCompatToggleButton b0TB, @NonNull AppCompatToggleButton b10TB,
      @NonNull AppCompatToggleButton b1TB, @NonNull AppCompatToggleButton b2TB,
      @NonNull AppCompatToggleButton b3TB, @NonNull AppCompatToggleButton b4TB,
      @NonNull AppCompatToggleButton b5TB, @NonNull AppCompatToggleButton b6TB,
      @NonNull AppCompatToggleButton b7TB, @NonNull AppCompatToggleButton b8TB,
      @NonNull AppCompatToggleButton b9TB) {
    this.rootView = rootView;
    this.b0TB = b0TB;
    this.b10TB = b10TB;
    this.b1TB = b1TB;
    this.b2TB = b2TB;
    this.b3TB = b3TB;
    this.b4TB = b4TB;
    this.b5TB = b5TB;
    this.b6TB = b6TB;
    this.b7TB = b7TB;
    this.b8TB = b8TB;
    this.b9TB = b9TB;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent must be non-null, since the layout's views are attached to it and it becomes the bound
   * root.
   */
  @NonNull
  public static AttributePercentTenthBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // attachToRoot is true with this overload, so the buttons are added to parent as children.
    inflater.inflate(R.layout.attribute_percent_tenth, parent);
    // Binds parent so that the lookups search the views just added beneath it.
    return bind(parent);
  }

  @NonNull
  public static AttributePercentTenthBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The lookup order decides which ID is reported: if b10TB and b1TB are both absent, the block
    // breaks at the second step with id = R.id.b10TB.
    missingId: {
      id = R.id.b0TB;
      AppCompatToggleButton b0TB = ViewBindings.findChildViewById(rootView, id);
      if (b0TB == null) {
        break missingId;
      }

      id = R.id.b10TB;
      AppCompatToggleButton b10TB = ViewBindings.findChildViewById(rootView, id);
      if (b10TB == null) {
        break missingId;
      }

      id = R.id.b1TB;
      AppCompatToggleButton b1TB = ViewBindings.findChildViewById(rootView, id);
      if (b1TB == null) {
        break missingId;
      }

      id = R.id.b2TB;
      AppCompatToggleButton b2TB = ViewBindings.findChildViewById(rootView, id);
      if (b2TB == null) {
        break missingId;
      }

      id = R.id.b3TB;
      AppCompatToggleButton b3TB = ViewBindings.findChildViewById(rootView, id);
      if (b3TB == null) {
        break missingId;
      }

      id = R.id.b4TB;
      AppCompatToggleButton b4TB = ViewBindings.findChildViewById(rootView, id);
      if (b4TB == null) {
        break missingId;
      }

      id = R.id.b5TB;
      AppCompatToggleButton b5TB = ViewBindings.findChildViewById(rootView, id);
      if (b5TB == null) {
        break missingId;
      }

      id = R.id.b6TB;
      AppCompatToggleButton b6TB = ViewBindings.findChildViewById(rootView, id);
      if (b6TB == null) {
        break missingId;
      }

      id = R.id.b7TB;
      AppCompatToggleButton b7TB = ViewBindings.findChildViewById(rootView, id);
      if (b7TB == null) {
        break missingId;
      }

      id = R.id.b8TB;
      AppCompatToggleButton b8TB = ViewBindings.findChildViewById(rootView, id);
      if (b8TB == null) {
        break missingId;
      }

      id = R.id.b9TB;
      AppCompatToggleButton b9TB = ViewBindings.findChildViewById(rootView, id);
      if (b9TB == null) {
        break missingId;
      }

      return new AttributePercentTenthBinding(rootView, b0TB, b10TB, b1TB, b2TB, b3TB, b4TB, b5TB,
          b6TB, b7TB, b8TB, b9TB);
    }
    // getResourceName maps the stored id to its package:type/entry name, and the thrown
    // NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
