/*
 * Binds dialog_base_layout, a LinearLayout root with close and reject buttons, an image and a
 * message text. The public constructor takes views that were already found. bind finds them under
 * any view whose descendants carry the four ids, searching in the order close, reject, image,
 * message. inflate simply inflates the layout and calls bind.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;

public final class DialogBaseLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton dialogButtonClose;

  @NonNull
  public final MaterialButton dialogButtonReject;

  @NonNull
  public final ImageView dialogImageView;

  @NonNull
  public final TextView dialogMessage;

  public DialogBaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dialogButtonClose, @NonNull MaterialButton dialogButtonReject,
      @NonNull ImageView dialogImageView, @NonNull TextView dialogMessage) {
    this.rootView = rootView;
    this.dialogButtonClose = dialogButtonClose;
    this.dialogButtonReject = dialogButtonReject;
    this.dialogImageView = dialogImageView;
    this.dialogMessage = dialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching, so the returned view is the layout
    // root; the explicit addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_button_close;
      // findChildViewById returns null when no descendant has the id, and that null triggers the
      // break to the error path.
      MaterialButton dialogButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonClose == null) {
        break missingId;
      }

      id = R.id.dialog_button_reject;
      MaterialButton dialogButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonReject == null) {
        break missingId;
      }

      id = R.id.dialog_image_view;
      ImageView dialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageView == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogBaseLayoutBinding((LinearLayout) rootView, dialogButtonClose,
          dialogButtonReject, dialogImageView, dialogMessage);
    }
    // Only the first missing id is reported. For example, with both dialog_image_view and
    // dialog_message absent, the message names dialog_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
