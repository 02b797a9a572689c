/*
 * Holds direct references to the phone sign-in screen's root ConstraintLayout, its
 * CompoundInputPhoneView, four TextViews, a Toolbar and a nested loader binding. The inflate
 * overloads inflate R.layout.fragment_auth_phone_view without attaching it, add it to the parent
 * when asked, and pass the root to bind. bind looks up seven child IDs in field order and throws a
 * NullPointerException naming the first missing one. The progress child is wrapped by
 * CustomLoaderBackgroundViewBinding.bind as soon as it is found, so the field exposes that binding
 * instead of the raw view.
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

public final class FragmentAuthPhoneViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView phoneActionView;

  /**
   * Typed as the app's CompoundInputPhoneView; the lookup only returns it if the layout's view
   * with this ID has that class.
   */
  @NonNull
  public final CompoundInputPhoneView phoneFieldView;

  @NonNull
  public final TextView phoneHintView;

  /**
   * A nested binding for the loader layout; its root view comes from getRoot.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding phoneProgressView;

  @NonNull
  public final TextView phoneTitleView;

  @NonNull
  public final Toolbar phoneToolbarView;

  /**
   * The last ID bind checks, so an error naming it means every earlier view was found.
   */
  @NonNull
  public final TextView smsCodeRepeatMessageView;

  public FragmentAuthPhoneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView phoneActionView, @NonNull CompoundInputPhoneView phoneFieldView,
      @NonNull TextView phoneHintView, @NonNull CustomLoaderBackgroundViewBinding phoneProgressView,
      @NonNull TextView phoneTitleView, @NonNull Toolbar phoneToolbarView,
      @NonNull TextView smsCodeRepeatMessageView) {
    this.rootView = rootView;
    this.phoneActionView = phoneActionView;
    this.phoneFieldView = phoneFieldView;
    this.phoneHintView = phoneHintView;
    this.phoneProgressView = phoneProgressView;
    this.phoneTitleView = phoneTitleView;
    this.phoneToolbarView = phoneToolbarView;
    this.smsCodeRepeatMessageView = smsCodeRepeatMessageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with false so it returns the layout root rather than the parent;
    // addView then attaches it, and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_auth_phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break out of this block leaves id holding the ID that was not found, which drives the
    // exception below.
    missingId: {
      id = R.id.phone_action_view;
      TextView phoneActionView = ViewBindings.findChildViewById(rootView, id);
      if (phoneActionView == null) {
        break missingId;
      }

      id = R.id.phone_field_view;
      CompoundInputPhoneView phoneFieldView = ViewBindings.findChildViewById(rootView, id);
      if (phoneFieldView == null) {
        break missingId;
      }

      id = R.id.phone_hint_view;
      TextView phoneHintView = ViewBindings.findChildViewById(rootView, id);
      if (phoneHintView == null) {
        break missingId;
      }

      id = R.id.phone_progress_view;
      // Only the ID is checked here, so the result is a plain View; the nested bind resolves its
      // own children.
      View phoneProgressView = ViewBindings.findChildViewById(rootView, id);
      if (phoneProgressView == null) {
        break missingId;
      }
      // Runs before the title, toolbar and repeat-message lookups, so the loader is wrapped before
      // those later IDs are checked.
      CustomLoaderBackgroundViewBinding binding_phoneProgressView = CustomLoaderBackgroundViewBinding.bind(phoneProgressView);

      id = R.id.phone_title_view;
      TextView phoneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleView == null) {
        break missingId;
      }

      id = R.id.phone_toolbar_view;
      Toolbar phoneToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (phoneToolbarView == null) {
        break missingId;
      }

      id = R.id.sms_code_repeat_message_view;
      TextView smsCodeRepeatMessageView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeRepeatMessageView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws a ClassCastException.
      return new FragmentAuthPhoneViewBinding((ConstraintLayout) rootView, phoneActionView,
          phoneFieldView, phoneHintView, binding_phoneProgressView, phoneTitleView,
          phoneToolbarView, smsCodeRepeatMessageView);
    }
    // Reports the missing ID by resource name, which is easier to match against the layout than
    // the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
