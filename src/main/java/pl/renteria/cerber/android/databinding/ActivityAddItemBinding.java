/*
 * Wraps the add-item screen's layout, whose root is a ScrollView, and keeps direct references to
 * its button, number picker, radio group, two text fields and label. A caller can inflate the
 * layout through either inflate method, or pass an already inflated root to bind. Both paths end
 * in bind, which looks up every child by id and builds an instance only when all six are found.
 * The fields are final and set once in the private constructor, so a binding holds exactly the
 * views found at bind time.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.ui.NumberPickerWidget;

public final class ActivityAddItemBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btAddItem;

  @NonNull
  public final NumberPickerWidget itemLocalNumber;

  @NonNull
  public final RadioGroup itemTypeRadioGroup;

  @NonNull
  public final EditText keyET;

  @NonNull
  public final EditText localizationET;

  @NonNull
  public final TextView selectTypeTV;

  private ActivityAddItemBinding(@NonNull ScrollView rootView, @NonNull Button btAddItem,
      @NonNull NumberPickerWidget itemLocalNumber, @NonNull RadioGroup itemTypeRadioGroup,
      @NonNull EditText keyET, @NonNull EditText localizationET, @NonNull TextView selectTypeTV) {
    this.rootView = rootView;
    this.btAddItem = btAddItem;
    this.itemLocalNumber = itemLocalNumber;
    this.itemTypeRadioGroup = itemTypeRadioGroup;
    this.keyET = keyET;
    this.localizationET = localizationET;
    this.selectTypeTV = selectTypeTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params.
    // Attaching is done by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddItemBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first missing view. Lookups run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.bt_addItem;
      Button btAddItem = ViewBindings.findChildViewById(rootView, id);
      if (btAddItem == null) {
        break missingId;
      }

      id = R.id.itemLocalNumber;
      NumberPickerWidget itemLocalNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemLocalNumber == null) {
        break missingId;
      }

      id = R.id.itemTypeRadioGroup;
      RadioGroup itemTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.keyET;
      EditText keyET = ViewBindings.findChildViewById(rootView, id);
      if (keyET == null) {
        break missingId;
      }

      id = R.id.localizationET;
      EditText localizationET = ViewBindings.findChildViewById(rootView, id);
      if (localizationET == null) {
        break missingId;
      }

      id = R.id.selectTypeTV;
      TextView selectTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeTV == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type fails here with a
      // ClassCastException.
      return new ActivityAddItemBinding((ScrollView) rootView, btAddItem, itemLocalNumber,
          itemTypeRadioGroup, keyET, localizationET, selectTypeTV);
    }
    // Example: if keyET is absent, id still holds R.id.keyET, and the message ends with that
    // resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
