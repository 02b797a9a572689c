/*
 * Binds the dialog_app_update_layout view tree: a ConstraintLayout root holding an image, allow
 * and disallow buttons, and a description text. inflate creates the tree and delegates to bind.
 * bind looks up each required child by id and either returns a binding holding all of them or
 * throws, naming the first one absent. Fields are final and set once in the constructor, so a
 * binding always reflects the views found when it was bound.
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

public final class DialogAppUpdateLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDialogImageView;

  @NonNull
  public final MaterialButton mbAllow;

  @NonNull
  public final MaterialButton mbDisallow;

  @NonNull
  public final TextView tvDialogMessageDescription;

  public DialogAppUpdateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDialogImageView, @NonNull MaterialButton mbAllow,
      @NonNull MaterialButton mbDisallow, @NonNull TextView tvDialogMessageDescription) {
    this.rootView = rootView;
    this.ivDialogImageView = ivDialogImageView;
    this.mbAllow = mbAllow;
    this.mbDisallow = mbDisallow;
    this.tvDialogMessageDescription = tvDialogMessageDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_app_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, and id keeps the
    // value of the lookup that failed. For example, if mbDisallow is absent, id is R.id.mbDisallow
    // at the break and tvDialogMessageDescription is never searched.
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

      id = R.id.tvDialogMessageDescription;
      TextView tvDialogMessageDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessageDescription == null) {
        break missingId;
      }

      return new DialogAppUpdateLayoutBinding((ConstraintLayout) rootView, ivDialogImageView,
          mbAllow, mbDisallow, tvDialogMessageDescription);
    }
    // getResourceName gives the full package:type/entry form, so the message shows the readable id
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
