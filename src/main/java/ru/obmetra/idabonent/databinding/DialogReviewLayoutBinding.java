/*
 * Holds direct references to the review dialog's root ConstraintLayout and its four child views:
 * two MaterialButtons and two TextViews. Both inflate overloads inflate
 * R.layout.dialog_review_layout without attaching it, add it to the parent only when asked, and
 * pass the root to bind. bind looks up each child by ID in a fixed order and throws on the first
 * one it cannot find. Because of this, a binding object never exists with any field left unset.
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

public final class DialogReviewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dialogReviewActionLater;

  @NonNull
  public final MaterialButton dialogReviewActionRate;

  @NonNull
  public final TextView dialogReviewCaption;

  @NonNull
  public final TextView dialogReviewMessage;

  /**
   * Stores the views as given without checking them; bind is the path that makes sure none is
   * null.
   */
  public DialogReviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dialogReviewActionLater, @NonNull MaterialButton dialogReviewActionRate,
      @NonNull TextView dialogReviewCaption, @NonNull TextView dialogReviewMessage) {
    this.rootView = rootView;
    this.dialogReviewActionLater = dialogReviewActionLater;
    this.dialogReviewActionRate = dialogReviewActionRate;
    this.dialogReviewCaption = dialogReviewCaption;
    this.dialogReviewMessage = dialogReviewMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false so it returns the inflated view itself rather than
    // the parent; addView then attaches it by hand. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_review_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, and the code after the block reports that ID.
    missingId: {
      id = R.id.dialog_review_action_later;
      MaterialButton dialogReviewActionLater = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewActionLater == null) {
        break missingId;
      }

      id = R.id.dialog_review_action_rate;
      MaterialButton dialogReviewActionRate = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewActionRate == null) {
        break missingId;
      }

      id = R.id.dialog_review_caption;
      TextView dialogReviewCaption = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewCaption == null) {
        break missingId;
      }

      id = R.id.dialog_review_message;
      TextView dialogReviewMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewMessage == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a ConstraintLayout; a root of any other type
      // fails here with a ClassCastException.
      return new DialogReviewLayoutBinding((ConstraintLayout) rootView, dialogReviewActionLater,
          dialogReviewActionRate, dialogReviewCaption, dialogReviewMessage);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" name, so the error
    // names the missing view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
