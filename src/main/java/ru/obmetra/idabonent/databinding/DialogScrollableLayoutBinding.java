/*
 * Holds direct references to the scrollable dialog's root ConstraintLayout, its ImageView and its
 * two TextViews. Both inflate overloads inflate R.layout.dialog_scrollable_layout without
 * attaching it, optionally add it to the parent, and then call bind. bind finds the close, message
 * and title views by ID in that order and throws a NullPointerException naming the first ID it
 * cannot find.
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

import ru.obmetra.idabonent.R;

public final class DialogScrollableLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogScrollableClose;

  @NonNull
  public final TextView dialogScrollableMessage;

  @NonNull
  public final TextView dialogScrollableTitle;

  public DialogScrollableLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogScrollableClose, @NonNull TextView dialogScrollableMessage,
      @NonNull TextView dialogScrollableTitle) {
    this.rootView = rootView;
    this.dialogScrollableClose = dialogScrollableClose;
    this.dialogScrollableMessage = dialogScrollableMessage;
    this.dialogScrollableTitle = dialogScrollableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScrollableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params, because the parent is null and
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScrollableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root; addView attaches it
    // afterwards. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_scrollable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScrollableLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this block with id set to the view that was not found;
    // reaching the return means all three were found.
    missingId: {
      id = R.id.dialog_scrollable_close;
      ImageView dialogScrollableClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollableClose == null) {
        break missingId;
      }

      id = R.id.dialog_scrollable_message;
      TextView dialogScrollableMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollableMessage == null) {
        break missingId;
      }

      id = R.id.dialog_scrollable_title;
      TextView dialogScrollableTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollableTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException.
      return new DialogScrollableLayoutBinding((ConstraintLayout) rootView, dialogScrollableClose,
          dialogScrollableMessage, dialogScrollableTitle);
    }
    // Converts the failing id to its resource name, such as "package:id/entry", for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
