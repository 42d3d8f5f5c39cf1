/*
 * Binds the login_activity layout under a ConstraintLayout root: a MaterialButton, two
 * TextInputEditText fields, a LinearLayout named form, an ImageView and two MaterialTextViews.
 * bind looks these up in the order bt_login, et_login, et_password, form, imageView, policy,
 * version. It stops at the first absent id with a NullPointerException naming it. inflate only
 * produces the tree and passes it to bind, and attaching it to a container is optional.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import pl.renteria.cerber.android.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camelCase forms of the snake_case ids: btLogin from bt_login, etLogin from
   * et_login, etPassword from et_password.
   */
  @NonNull
  public final MaterialButton btLogin;

  @NonNull
  public final TextInputEditText etLogin;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * form is itself a container. The lookups search the whole tree below the root, so a view nested
   * inside form is found the same way as a direct child.
   */
  @NonNull
  public final LinearLayout form;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView policy;

  @NonNull
  public final MaterialTextView version;

  private LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btLogin, @NonNull TextInputEditText etLogin,
      @NonNull TextInputEditText etPassword, @NonNull LinearLayout form,
      @NonNull ImageView imageView, @NonNull MaterialTextView policy,
      @NonNull MaterialTextView version) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.form = form;
    this.imageView = imageView;
    this.policy = policy;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no parent is available; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value as the inflated root; addView below does the attaching
    // when asked.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // First lookup; if bt_login is missing, none of the later views are checked.
      id = R.id.bt_login;
      MaterialButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.et_login;
      TextInputEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.form;
      LinearLayout form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.policy;
      MaterialTextView policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.version;
      MaterialTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type fails at this cast.
      return new LoginActivityBinding((ConstraintLayout) rootView, btLogin, etLogin, etPassword,
          form, imageView, policy, version);
    }
    // id is the last one assigned, which is the missing one; for example, it is version if only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
