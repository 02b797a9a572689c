/*
 * Holds direct references to the account confirmation screen's root ConstraintLayout, its
 * CodeInputView and its two TextViews. The inflate overloads inflate
 * R.layout.fragment_account_confirm_view detached, add it to the parent only when attachToParent
 * is true, and pass the root to bind. bind resolves the code input, the message and the
 * request-code action in that order, and throws on the first missing one.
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

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.input.CodeInputView;

public final class FragmentAccountConfirmViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's CodeInputView, so the view with this ID in the layout must be of that class
   * for the lookup to succeed.
   */
  @NonNull
  public final CodeInputView attachAccountEditView;

  @NonNull
  public final TextView attachAccountMessageView;

  @NonNull
  public final TextView attachAccountRequestCodeActionView;

  public FragmentAccountConfirmViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeInputView attachAccountEditView,
      @NonNull TextView attachAccountMessageView,
      @NonNull TextView attachAccountRequestCodeActionView) {
    this.rootView = rootView;
    this.attachAccountEditView = attachAccountEditView;
    this.attachAccountMessageView = attachAccountMessageView;
    this.attachAccountRequestCodeActionView = attachAccountRequestCodeActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountConfirmViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountConfirmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so the inflater returns it rather than the parent;
    // addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_confirm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountConfirmViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id holding that view's ID.
    missingId: {
      id = R.id.attach_account_edit_view;
      CodeInputView attachAccountEditView = ViewBindings.findChildViewById(rootView, id);
      if (attachAccountEditView == null) {
        break missingId;
      }

      id = R.id.attach_account_message_view;
      TextView attachAccountMessageView = ViewBindings.findChildViewById(rootView, id);
      if (attachAccountMessageView == null) {
        break missingId;
      }

      id = R.id.attach_account_request_code_action_view;
      TextView attachAccountRequestCodeActionView = ViewBindings.findChildViewById(rootView, id);
      if (attachAccountRequestCodeActionView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException even though all
      // three children were found.
      return new FragmentAccountConfirmViewBinding((ConstraintLayout) rootView, attachAccountEditView,
          attachAccountMessageView, attachAccountRequestCodeActionView);
    }
    // The message gives the resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
