/*
 * Binds the custom item type screen, whose ConstraintLayout root contains a scroll view, an
 * attributes container, two labels and a next button. The inflate methods build the root and pass
 * it to bind. bind resolves each child by id in declaration order and throws a
 * NullPointerException naming the first one that is absent. The relativeLayout field is not looked
 * up: it is the root itself, so getRoot and relativeLayout return the same object.
 */
package pl.renteria.cerber.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.renteria.cerber.android.R;

public final class ActivityCustomItemTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout attributesContainer;

  @NonNull
  public final TextView groupLabel;

  @NonNull
  public final TextView itemLocationTV;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ScrollView scrollView;

  private ActivityCustomItemTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attributesContainer, @NonNull TextView groupLabel,
      @NonNull TextView itemLocationTV, @NonNull Button nextButton,
      @NonNull ConstraintLayout relativeLayout, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.attributesContainer = attributesContainer;
    this.groupLabel = groupLabel;
    this.itemLocationTV = itemLocationTV;
    this.nextButton = nextButton;
    this.relativeLayout = relativeLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_item_type, parent, false);
    // When true, a non-null parent is required, because the inflater call above never attaches the
    // root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomItemTypeBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so that a missing view can be reported by name.
    int id;
    // The id is recorded before each findChildViewById call so the error after the block can name
    // whichever view was missing.
    missingId: {
      id = R.id.attributesContainer;
      LinearLayout attributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributesContainer == null) {
        break missingId;
      }

      id = R.id.group_label;
      TextView groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.itemLocationTV;
      TextView itemLocationTV = ViewBindings.findChildViewById(rootView, id);
      if (itemLocationTV == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // No lookup and no id update happen here, because the root is used directly; a root that is
      // not a ConstraintLayout throws a ClassCastException at this cast.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      // scrollView is looked up after the root cast, so a missing scrollView is reported only once
      // the root type has passed.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityCustomItemTypeBinding((ConstraintLayout) rootView, attributesContainer,
          groupLabel, itemLocationTV, nextButton, relativeLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only the label with id group_label is missing, the message names that resource,
    // not the field name groupLabel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
