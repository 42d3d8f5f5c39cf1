package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import pl.renteria.cerber.android.R;

/**
 * A view binding class for the layout file {@code activity_report_signature.xml}.
 *
 * <p>An instance of this class may be used to directly access views within the layout
 * file it is bound to instead of using methods like
 * {@link android.app.Activity#findViewById(int)}. To use it, inflate it as you would
 * any other layout resource:
 *
 * <pre class="prettyprint">
 * ActivityReportSignatureBinding binding = ActivityReportSignatureBinding.inflate(android.view.LayoutInflater);
 * </pre>
 *
 */
public final class ActivityReportSignatureBinding implements ViewBinding {
  /**
   * Binds a RelativeLayout root holding a SignaturePad from the signaturepad library.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SignaturePad signaturePad;

  private ActivityReportSignatureBinding(@NonNull RelativeLayout rootView,
      @NonNull SignaturePad signaturePad) {
    this.rootView = rootView;
    this.signaturePad = signaturePad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class using the layout inflater.
   *
   * @param inflater The layout inflater to use.
   * @return A new instance of this class.
   */
  @NonNull
  public static ActivityReportSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class using the layout inflater.
   *
   * @param inflater The layout inflater to use.
   * @param parent Parent view to which to bind.
   * @param attachToParent Whether to attach this view to its parent.
   * @return A new instance of this class.
   */
  @NonNull
  public static ActivityReportSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root, not parent, reaches bind. Passing true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a {@link ActivityReportSignatureBinding} to its layout file.
   *
   * @param rootView The root {@link RelativeLayout} view of the layout file to bind to.
   * @return A {@link ActivityReportSignatureBinding} instance bound to the {@link RelativeLayout}
   *     view of the layout file.
   * @throws NullPointerException If a required view is missing from the layout.
   */
  @NonNull
  public static ActivityReportSignatureBinding bind(@NonNull View rootView) {
    // The XML id signature_pad maps to the field signaturePad. A view with that id but another
    // type throws ClassCastException here.
    SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, R.id.signature_pad);
    if (signaturePad == null) {
      // The message uses the XML name, e.g. ":id/signature_pad".
      String missingId = rootView.getResources().getResourceName(R.id.signature_pad);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast only after the pad is found. A root that is not a RelativeLayout throws
    // ClassCastException.
    return new ActivityReportSignatureBinding((RelativeLayout) rootView, signaturePad);
  }
}
