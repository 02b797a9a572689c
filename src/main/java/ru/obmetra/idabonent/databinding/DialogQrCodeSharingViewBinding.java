/*
 * Binds dialog_qr_code_sharing_view: a LinearLayout root with one MaterialButton and two
 * ImageViews. inflate builds the tree and hands it to bind. bind resolves the three children by id
 * in the order action, close, image, and either returns a binding holding all of them or throws,
 * naming the first one missing.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;

public final class DialogQrCodeSharingViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton sharingActionView;

  @NonNull
  public final ImageView sharingCloseView;

  @NonNull
  public final ImageView sharingImageView;

  public DialogQrCodeSharingViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton sharingActionView, @NonNull ImageView sharingCloseView,
      @NonNull ImageView sharingImageView) {
    this.rootView = rootView;
    this.sharingActionView = sharingActionView;
    this.sharingCloseView = sharingCloseView;
    this.sharingImageView = sharingImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeSharingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeSharingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_qr_code_sharing_view, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; the root is attached after inflation so that the
      // inflater's return value stays the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeSharingViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sharing_action_view;
      MaterialButton sharingActionView = ViewBindings.findChildViewById(rootView, id);
      if (sharingActionView == null) {
        break missingId;
      }

      id = R.id.sharing_close_view;
      // The lookup result is assigned to an ImageView, so a view of another type under this id
      // fails at that assignment with ClassCastException.
      ImageView sharingCloseView = ViewBindings.findChildViewById(rootView, id);
      if (sharingCloseView == null) {
        break missingId;
      }

      id = R.id.sharing_image_view;
      ImageView sharingImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharingImageView == null) {
        break missingId;
      }

      return new DialogQrCodeSharingViewBinding((LinearLayout) rootView, sharingActionView,
          sharingCloseView, sharingImageView);
    }
    // Reached only after a break. For example, with sharing_close_view absent, id is still
    // R.id.sharing_close_view and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
