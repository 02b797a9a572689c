/*
 * Holds direct references to the account check screen's root ConstraintLayout and three TextViews:
 * a message and two answer actions. The inflate overloads inflate
 * R.layout.fragment_account_resolution_view detached and optionally add it to the parent, then
 * call bind. bind finds the message, the "no" action and the "yes" action in that order and throws
 * a NullPointerException naming the first ID it cannot find.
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

public final class FragmentAccountResolutionViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCheckMessageView;

  /**
   * The actions are plain TextViews, so click handling is set on these references by whichever
   * code owns the binding.
   */
  @NonNull
  public final TextView accountCheckNoActionView;

  @NonNull
  public final TextView accountCheckYesActionView;

  public FragmentAccountResolutionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCheckMessageView, @NonNull TextView accountCheckNoActionView,
      @NonNull TextView accountCheckYesActionView) {
    this.rootView = rootView;
    this.accountCheckMessageView = accountCheckMessageView;
    this.accountCheckNoActionView = accountCheckNoActionView;
    this.accountCheckYesActionView = accountCheckYesActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountResolutionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountResolutionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root; attaching is left to addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_account_resolution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountResolutionViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id holding the ID whose lookup returned null.
    missingId: {
      id = R.id.account_check_message_view;
      TextView accountCheckMessageView = ViewBindings.findChildViewById(rootView, id);
      if (accountCheckMessageView == null) {
        break missingId;
      }

      id = R.id.account_check_no_action_view;
      TextView accountCheckNoActionView = ViewBindings.findChildViewById(rootView, id);
      if (accountCheckNoActionView == null) {
        break missingId;
      }

      id = R.id.account_check_yes_action_view;
      TextView accountCheckYesActionView = ViewBindings.findChildViewById(rootView, id);
      if (accountCheckYesActionView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or a ClassCastException follows.
      return new FragmentAccountResolutionViewBinding((ConstraintLayout) rootView,
          accountCheckMessageView, accountCheckNoActionView, accountCheckYesActionView);
    }
    // Converts the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
