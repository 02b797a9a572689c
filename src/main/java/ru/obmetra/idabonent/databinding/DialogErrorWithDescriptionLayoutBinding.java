/*
 * Binds dialog_error_with_description_layout: a ConstraintLayout root with an image, a single
 * allow button, and description and title texts. bind resolves the views by id in the order image,
 * button, description, title. On success it returns a binding holding all four plus the root; on
 * failure it throws, naming the missing view. inflate only creates the tree and defers to bind, so
 * bind also works on a tree inflated elsewhere.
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

public final class DialogErrorWithDescriptionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogImageView;

  @NonNull
  public final MaterialButton mbAllow;

  @NonNull
  public final TextView tvDialogMessageDescription;

  @NonNull
  public final TextView tvDialogMessageTitle;

  public DialogErrorWithDescriptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogImageView, @NonNull MaterialButton mbAllow,
      @NonNull TextView tvDialogMessageDescription, @NonNull TextView tvDialogMessageTitle) {
    this.rootView = rootView;
    this.ivDialogImageView = ivDialogImageView;
    this.mbAllow = mbAllow;
    this.tvDialogMessageDescription = tvDialogMessageDescription;
    this.tvDialogMessageTitle = tvDialogMessageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorWithDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorWithDescriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the return value the layout root, which
    // bind then casts. With attachToParent true, this method attaches the root itself.
    View root = inflater.inflate(R.layout.dialog_error_with_description_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorWithDescriptionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block either returns a binding or is left by a break, so the code after it runs only
    // when a view is missing.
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

      id = R.id.tvDialogMessageDescription;
      TextView tvDialogMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageDescription == null) {
        break missingId;
      }

      id = R.id.tvDialogMessageTitle;
      TextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageTitle == null) {
        break missingId;
      }

      return new DialogErrorWithDescriptionLayoutBinding((ConstraintLayout) rootView,
          ivDialogImageView, mbAllow, tvDialogMessageDescription, tvDialogMessageTitle);
    }
    // Turns the failing id into its full resource name for the exception message, for example
    // naming tvDialogMessageTitle when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
