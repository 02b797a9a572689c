/*
 * Binds the views of the fragment_mnp_send_code_view layout to typed fields, so callers reach them
 * without repeated lookups. inflate builds the view tree and hands its root to bind, and bind can
 * also be called directly on a tree inflated elsewhere. bind looks up each required child by ID
 * and throws on the first absent one, so a returned instance has every field filled. The progress
 * area is kept as its own nested binding rather than as a plain View.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.input.CodeInputView;

public final class FragmentMnpSendCodeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mnpSendCodeActionView;

  @NonNull
  public final TextView mnpSendCodeDescriptionView;

  @NonNull
  public final CodeInputView mnpSendCodeEditView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding mnpSendCodeProgressView;

  @NonNull
  public final TextView mnpSendCodeRepeatMessageView;

  @NonNull
  public final TextView mnpSendCodeTitleView;

  @NonNull
  public final Toolbar mnpSendCodeToolbarView;

  /**
   * Parameters come in a different order from the fields, with rootView sixth. Four TextView
   * parameters sit side by side, so swapping two of them still compiles.
   */
  public FragmentMnpSendCodeViewBinding(@NonNull TextView mnpSendCodeActionView,
      @NonNull TextView mnpSendCodeDescriptionView, @NonNull TextView mnpSendCodeRepeatMessageView,
      @NonNull TextView mnpSendCodeTitleView, @NonNull Toolbar mnpSendCodeToolbarView,
      @NonNull ConstraintLayout rootView,
      @NonNull CustomLoaderBackgroundViewBinding mnpSendCodeProgressView,
      @NonNull CodeInputView mnpSendCodeEditView) {
    this.rootView = rootView;
    this.mnpSendCodeActionView = mnpSendCodeActionView;
    this.mnpSendCodeDescriptionView = mnpSendCodeDescriptionView;
    this.mnpSendCodeEditView = mnpSendCodeEditView;
    this.mnpSendCodeProgressView = mnpSendCodeProgressView;
    this.mnpSendCodeRepeatMessageView = mnpSendCodeRepeatMessageView;
    this.mnpSendCodeTitleView = mnpSendCodeTitleView;
    this.mnpSendCodeToolbarView = mnpSendCodeToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMnpSendCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMnpSendCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself rather than parent, which
    // is what bind needs. parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_mnp_send_code_view, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMnpSendCodeViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. If
    // several views are missing, the first in this order is the one reported.
    missingId: {
      id = R.id.mnp_send_code_action_view;
      TextView mnpSendCodeActionView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeActionView == null) {
        break missingId;
      }

      id = R.id.mnp_send_code_description_view;
      TextView mnpSendCodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.mnp_send_code_edit_view;
      CodeInputView mnpSendCodeEditView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeEditView == null) {
        break missingId;
      }

      id = R.id.mnp_send_code_progress_view;
      View mnpSendCodeProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeProgressView == null) {
        break missingId;
      }
      // This runs only after the container check passed, so the nested bind never gets null.
      CustomLoaderBackgroundViewBinding binding_mnpSendCodeProgressView = CustomLoaderBackgroundViewBinding.bind(mnpSendCodeProgressView);

      id = R.id.mnp_send_code_repeat_message_view;
      TextView mnpSendCodeRepeatMessageView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeRepeatMessageView == null) {
        break missingId;
      }

      id = R.id.mnp_send_code_title_view;
      TextView mnpSendCodeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeTitleView == null) {
        break missingId;
      }

      id = R.id.mnp_send_code_toolbar_view;
      Toolbar mnpSendCodeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (mnpSendCodeToolbarView == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentMnpSendCodeViewBinding(mnpSendCodeActionView, mnpSendCodeDescriptionView,
          mnpSendCodeRepeatMessageView, mnpSendCodeTitleView, mnpSendCodeToolbarView,
          (ConstraintLayout) rootView, binding_mnpSendCodeProgressView, mnpSendCodeEditView);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
