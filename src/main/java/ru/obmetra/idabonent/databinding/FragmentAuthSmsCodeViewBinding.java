/*
 * Wraps the inflated SMS code screen and holds typed references to its views, each found once by
 * id. Either inflate overload builds the layout and passes its root to bind. bind checks each
 * required id in turn and wraps the included loader view in its own binding. If an id is absent,
 * bind throws an exception naming it. The built object never changes afterwards: views are read
 * through its final fields, and the top view through getRoot.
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

/**
 * Родительский шаблон ввода кода из смс, кнопка повторной отправки
 */
public final class FragmentAuthSmsCodeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView smsCodeDescriptionView;

  @NonNull
  public final CodeInputView smsCodeEditView;

  /**
   * This holds the binding of an included loader layout rather than a view, so the loader's inner
   * views are reached through that binding.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding smsCodeLoadingView;

  @NonNull
  public final TextView smsCodeRepeatMessageView;

  @NonNull
  public final TextView smsCodeSendView;

  @NonNull
  public final TextView smsCodeTitleView;

  @NonNull
  public final Toolbar smsCodeToolbarView;

  /**
   * The parameters come in a different order from the fields: rootView is sixth, and the loader
   * binding and code input come last. Swapping two TextView arguments still compiles but binds the
   * wrong views.
   */
  public FragmentAuthSmsCodeViewBinding(@NonNull TextView smsCodeDescriptionView,
      @NonNull TextView smsCodeRepeatMessageView, @NonNull TextView smsCodeSendView,
      @NonNull TextView smsCodeTitleView, @NonNull Toolbar smsCodeToolbarView,
      @NonNull ConstraintLayout rootView,
      @NonNull CustomLoaderBackgroundViewBinding smsCodeLoadingView,
      @NonNull CodeInputView smsCodeEditView) {
    this.rootView = rootView;
    this.smsCodeDescriptionView = smsCodeDescriptionView;
    this.smsCodeEditView = smsCodeEditView;
    this.smsCodeLoadingView = smsCodeLoadingView;
    this.smsCodeRepeatMessageView = smsCodeRepeatMessageView;
    this.smsCodeSendView = smsCodeSendView;
    this.smsCodeTitleView = smsCodeTitleView;
    this.smsCodeToolbarView = smsCodeToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSmsCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSmsCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching by hand lets the inflater build layout params for the
    // root. Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_auth_sms_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSmsCodeViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it on the failed id. For example, if the
    // code input is absent, id stays R.id.sms_code_edit_view and the loader, message, title and
    // toolbar lookups never run.
    missingId: {
      id = R.id.sms_code_description_view;
      TextView smsCodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.sms_code_edit_view;
      CodeInputView smsCodeEditView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEditView == null) {
        break missingId;
      }

      id = R.id.sms_code_loading_view;
      View smsCodeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeLoadingView == null) {
        break missingId;
      }
      // The loader view found by id is handed to its own binding's bind before the remaining
      // lookups continue.
      CustomLoaderBackgroundViewBinding binding_smsCodeLoadingView = CustomLoaderBackgroundViewBinding.bind(smsCodeLoadingView);

      id = R.id.sms_code_repeat_message_view;
      TextView smsCodeRepeatMessageView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeRepeatMessageView == null) {
        break missingId;
      }

      id = R.id.sms_code_send_view;
      TextView smsCodeSendView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeSendView == null) {
        break missingId;
      }

      id = R.id.sms_code_title_view;
      TextView smsCodeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeTitleView == null) {
        break missingId;
      }

      id = R.id.sms_code_toolbar_view;
      Toolbar smsCodeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeToolbarView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, even when every
      // child was found.
      return new FragmentAuthSmsCodeViewBinding(smsCodeDescriptionView, smsCodeRepeatMessageView,
          smsCodeSendView, smsCodeTitleView, smsCodeToolbarView, (ConstraintLayout) rootView,
          binding_smsCodeLoadingView, smsCodeEditView);
    }
    // The numeric id is turned into its full resource name of the form package:id/entry, so the
    // message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
