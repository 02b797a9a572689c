/*
 * Binds the step_sms_code_layout resource to final, typed references: four text views, a toolbar,
 * a CodeInputView and an included loader layout wrapped in its own binding. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order and either builds a complete
 * binding or throws for the first missing view. The object holds nothing beyond these references,
 * and getRoot hands back the ConstraintLayout root.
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

public final class StepSmsCodeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView smsCodeDescriptionView;

  @NonNull
  public final CodeInputView smsCodeEditView;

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
   * The parameter order differs from the field order: the root comes sixth and the edit view last,
   * so a direct caller must follow this signature, not the field list, or same-typed TextViews can
   * be swapped without any compile error.
   */
  public StepSmsCodeLayoutBinding(@NonNull TextView smsCodeDescriptionView,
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
  public static StepSmsCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepSmsCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the lines below rather than to the inflater, so the returned root is
    // the layout itself and not the parent.
    View root = inflater.inflate(R.layout.step_sms_code_layout, parent, false);
    // Calling with true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepSmsCodeLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Because id is assigned before each lookup, a break leaves it naming the absent view; for
    // example, if sms_code_edit_view is missing, the five lookups after it never run.
    missingId: {
      id = R.id.sms_code_description_view;
      TextView smsCodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.sms_code_edit_view;
      // findChildViewById is generic, so the cast happens when the result is stored here; a view
      // with this id but another class throws ClassCastException rather than the missing-view
      // error.
      CodeInputView smsCodeEditView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeEditView == null) {
        break missingId;
      }

      id = R.id.sms_code_loading_view;
      View smsCodeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeLoadingView == null) {
        break missingId;
      }
      // The loader include is bound right after it is found, before sms_code_repeat_message_view
      // is looked up.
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

      // Arguments follow the constructor's own order, with the root cast to ConstraintLayout,
      // which throws ClassCastException if the bound root is of any other class.
      return new StepSmsCodeLayoutBinding(smsCodeDescriptionView, smsCodeRepeatMessageView,
          smsCodeSendView, smsCodeTitleView, smsCodeToolbarView, (ConstraintLayout) rootView,
          binding_smsCodeLoadingView, smsCodeEditView);
    }
    // The numeric id becomes its package:type/entry resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
