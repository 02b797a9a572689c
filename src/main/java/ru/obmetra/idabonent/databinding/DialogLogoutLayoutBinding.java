/*
 * Binds dialog_logout_layout: a ConstraintLayout root with an image, allow and disallow buttons,
 * and action and description texts. bind looks up the five children one by one, stops at the first
 * absent id and throws with its resource name. When all five are found, it casts the root and
 * builds the binding. Both inflate overloads produce the view tree and pass it to bind, the only
 * place lookup happens.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;

public final class DialogLogoutLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogImageView;

  @NonNull
  public final MaterialButton mbAllow;

  @NonNull
  public final MaterialButton mbDisallow;

  @NonNull
  public final TextView tvDialogMessageAction;

  @NonNull
  public final TextView tvDialogMessageDescription;

  /**
   * Stores the given views as they are, without checking them; bind is the path that ensures each
   * one came from rootView's tree.
   */
  public DialogLogoutLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogImageView, @NonNull MaterialButton mbAllow,
      @NonNull MaterialButton mbDisallow, @NonNull TextView tvDialogMessageAction,
      @NonNull TextView tvDialogMessageDescription) {
    this.rootView = rootView;
    this.ivDialogImageView = ivDialogImageView;
    this.mbAllow = mbAllow;
    this.mbDisallow = mbDisallow;
    this.tvDialogMessageAction = tvDialogMessageAction;
    this.tvDialogMessageDescription = tvDialogMessageDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates using the parent only as a source of layout params; attachment, when requested, is
    // done separately by addView.
    View root = inflater.inflate(R.layout.dialog_logout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, and id is reassigned before each so that a break leaves
    // it holding the failing id. For example, if tvDialogMessageAction is missing,
    // ivDialogImageView, mbAllow and mbDisallow are found first. The break then reports
    // tvDialogMessageAction, and the description is never searched.
    missingId: {
      id = R.id.ivDialogImageView;
      ImageView ivDialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogImageView == null) {
        break missingId;
      }

      id = R.id.mbAllow;
      MaterialButton mbAllow = ViewBindings.findChildViewById(rootView, id);
      if (mbAllow == null) {
        break missingId;
      }

      id = R.id.mbDisallow;
      MaterialButton mbDisallow = ViewBindings.findChildViewById(rootView, id);
      if (mbDisallow == null) {
        break missingId;
      }

      id = R.id.tvDialogMessageAction;
      TextView tvDialogMessageAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageAction == null) {
        break missingId;
      }

      id = R.id.tvDialogMessageDescription;
      TextView tvDialogMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageDescription == null) {
        break missingId;
      }

      return new DialogLogoutLayoutBinding((ConstraintLayout) rootView, ivDialogImageView, mbAllow,
          mbDisallow, tvDialogMessageAction, tvDialogMessageDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
