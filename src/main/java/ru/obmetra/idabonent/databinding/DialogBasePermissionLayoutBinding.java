/*
 * Binds dialog_base_permission_layout: a ConstraintLayout root with allow and disallow buttons and
 * a caption text. bind resolves the three children by id in that order and either builds the
 * binding or throws. Both inflate overloads funnel into bind after inflating and, when asked,
 * attaching to a parent.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;

public final class DialogBasePermissionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dialogBasePermissionActionAllow;

  @NonNull
  public final MaterialButton dialogBasePermissionActionDisallow;

  @NonNull
  public final TextView dialogBasePermissionCaption;

  public DialogBasePermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dialogBasePermissionActionAllow,
      @NonNull MaterialButton dialogBasePermissionActionDisallow,
      @NonNull TextView dialogBasePermissionCaption) {
    this.rootView = rootView;
    this.dialogBasePermissionActionAllow = dialogBasePermissionActionAllow;
    this.dialogBasePermissionActionDisallow = dialogBasePermissionActionDisallow;
    this.dialogBasePermissionCaption = dialogBasePermissionCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBasePermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBasePermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_base_permission_layout, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView would throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBasePermissionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so on a break id names exactly the view that was not
    // found, and the views found earlier are discarded.
    missingId: {
      id = R.id.dialog_base_permission_action_allow;
      MaterialButton dialogBasePermissionActionAllow = ViewBindings.findChildViewById(rootView, id);
      if (dialogBasePermissionActionAllow == null) {
        break missingId;
      }

      id = R.id.dialog_base_permission_action_disallow;
      MaterialButton dialogBasePermissionActionDisallow = ViewBindings.findChildViewById(rootView, id);
      if (dialogBasePermissionActionDisallow == null) {
        break missingId;
      }

      id = R.id.dialog_base_permission_caption;
      TextView dialogBasePermissionCaption = ViewBindings.findChildViewById(rootView, id);
      if (dialogBasePermissionCaption == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogBasePermissionLayoutBinding((ConstraintLayout) rootView,
          dialogBasePermissionActionAllow, dialogBasePermissionActionDisallow,
          dialogBasePermissionCaption);
    }
    // For example, a layout missing only dialog_base_permission_caption passes the first two
    // checks and fails here with the caption's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
