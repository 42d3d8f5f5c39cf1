/*
 * Binds the string_switch_radio_button layout, whose only content is a RadioButton used as the
 * root. inflate builds it detached and adds it to a parent on request, and bind checks the view is
 * non-null before casting.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.renteria.cerber.android.R;

public final class StringSwitchRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private StringSwitchRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static StringSwitchRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StringSwitchRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.string_switch_radio_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StringSwitchRadioButtonBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // A view that is not a RadioButton makes this cast throw ClassCastException.
    return new StringSwitchRadioButtonBinding((RadioButton) rootView);
  }
}
