/*
 * Collects typed references to the seven child views of R.layout.fragment_mnp_confirm_phone_view:
 * texts, a phone input field, a toolbar and an included loader layout. The inflate overloads
 * create the tree and pass it to bind, which looks the children up in order and constructs the
 * binding only when all are present. A missing child ends the lookup and throws
 * NullPointerException carrying that child's resource name.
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
import ru.obmetra.idabonent.presentation.base.view.phone.CompoundInputPhoneView;

/**
 * Fields are final and set once in the constructor; the progress view is held as a nested binding
 * rather than a plain View.
 */
public final class FragmentMnpConfirmPhoneViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mnpConfirmPhoneActionView;

  @NonNull
  public final CompoundInputPhoneView mnpConfirmPhoneFieldView;

  @NonNull
  public final TextView mnpConfirmPhoneHintView;

  /**
   * Built in bind from the included layout found under mnp_confirm_phone_progress_view.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding mnpConfirmPhoneProgressView;

  @NonNull
  public final TextView mnpConfirmPhoneTitleView;

  @NonNull
  public final Toolbar mnpConfirmPhoneToolbarView;

  @NonNull
  public final TextView smsCodeRepeatMessageView;

  public FragmentMnpConfirmPhoneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mnpConfirmPhoneActionView,
      @NonNull CompoundInputPhoneView mnpConfirmPhoneFieldView,
      @NonNull TextView mnpConfirmPhoneHintView,
      @NonNull CustomLoaderBackgroundViewBinding mnpConfirmPhoneProgressView,
      @NonNull TextView mnpConfirmPhoneTitleView, @NonNull Toolbar mnpConfirmPhoneToolbarView,
      @NonNull TextView smsCodeRepeatMessageView) {
    this.rootView = rootView;
    this.mnpConfirmPhoneActionView = mnpConfirmPhoneActionView;
    this.mnpConfirmPhoneFieldView = mnpConfirmPhoneFieldView;
    this.mnpConfirmPhoneHintView = mnpConfirmPhoneHintView;
    this.mnpConfirmPhoneProgressView = mnpConfirmPhoneProgressView;
    this.mnpConfirmPhoneTitleView = mnpConfirmPhoneTitleView;
    this.mnpConfirmPhoneToolbarView = mnpConfirmPhoneToolbarView;
    this.smsCodeRepeatMessageView = smsCodeRepeatMessageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMnpConfirmPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true the root is added to it after
   * inflation.
   */
  @NonNull
  public static FragmentMnpConfirmPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mnp_confirm_phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from the action view to the sms repeat message view; the first null breaks out of
   * the labeled block.
   */
  @NonNull
  public static FragmentMnpConfirmPhoneViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mnp_confirm_phone_action_view;
      TextView mnpConfirmPhoneActionView = ViewBindings.findChildViewById(rootView, id);
      if (mnpConfirmPhoneActionView == null) {
        break missingId;
      }

      id = R.id.mnp_confirm_phone_field_view;
      CompoundInputPhoneView mnpConfirmPhoneFieldView = ViewBindings.findChildViewById(rootView, id);
      if (mnpConfirmPhoneFieldView == null) {
        break missingId;
      }

      id = R.id.mnp_confirm_phone_hint_view;
      TextView mnpConfirmPhoneHintView = ViewBindings.findChildViewById(rootView, id);
      if (mnpConfirmPhoneHintView == null) {
        break missingId;
      }

      id = R.id.mnp_confirm_phone_progress_view;
      View mnpConfirmPhoneProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mnpConfirmPhoneProgressView == null) {
        break missingId;
      }
      // The included view is wrapped here, after its null check, so a missing inner view surfaces
      // from the nested bind instead.
      CustomLoaderBackgroundViewBinding binding_mnpConfirmPhoneProgressView = CustomLoaderBackgroundViewBinding.bind(mnpConfirmPhoneProgressView);

      id = R.id.mnp_confirm_phone_title_view;
      TextView mnpConfirmPhoneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mnpConfirmPhoneTitleView == null) {
        break missingId;
      }

      id = R.id.mnp_confirm_phone_toolbar_view;
      Toolbar mnpConfirmPhoneToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (mnpConfirmPhoneToolbarView == null) {
        break missingId;
      }

      id = R.id.sms_code_repeat_message_view;
      TextView smsCodeRepeatMessageView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeRepeatMessageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind needs a tree whose top view has that type.
      return new FragmentMnpConfirmPhoneViewBinding((ConstraintLayout) rootView,
          mnpConfirmPhoneActionView, mnpConfirmPhoneFieldView, mnpConfirmPhoneHintView,
          binding_mnpConfirmPhoneProgressView, mnpConfirmPhoneTitleView, mnpConfirmPhoneToolbarView,
          smsCodeRepeatMessageView);
    }
    // id holds the last id tried, which is the missing one, so the message names exactly the view
    // that stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
