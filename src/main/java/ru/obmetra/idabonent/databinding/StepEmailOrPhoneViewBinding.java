/*
 * Wraps the step_email_or_phone_view layout so callers get typed references to its views instead
 * of repeated id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up the twelve required children under the root in a fixed order and fails on the first one
 * that is absent, so a returned object always has every field set. The loader area is exposed as a
 * nested CustomLoaderBackgroundViewBinding, and both the email field and the
 * CompoundInputPhoneView field are present at once.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.phone.CompoundInputPhoneView;

public final class StepEmailOrPhoneViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emailOrPhoneActionContinueView;

  @NonNull
  public final TextView emailOrPhoneDescView;

  @NonNull
  public final TextView emailOrPhoneHintEmailView;

  @NonNull
  public final TextView emailOrPhoneHintPhoneView;

  /**
   * Unlike the other fields, this holds a binding object that bind builds from the found child,
   * not the child view itself.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding emailOrPhoneLoadingView;

  @NonNull
  public final TextView emailOrPhoneStepView;

  @NonNull
  public final TextView emailOrPhoneTitleView;

  @NonNull
  public final Toolbar emailOrPhoneToolbarView;

  @NonNull
  public final AppCompatEditText emailOrPhoneValueEmailView;

  @NonNull
  public final CompoundInputPhoneView emailOrPhoneValuePhoneView;

  @NonNull
  public final LinearLayout emailOrPhoneView;

  /**
   * Only stores the references it is given and checks nothing, so bind is the path that guarantees
   * all of them exist and have the right types.
   */
  public StepEmailOrPhoneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailOrPhoneActionContinueView, @NonNull TextView emailOrPhoneDescView,
      @NonNull TextView emailOrPhoneHintEmailView, @NonNull TextView emailOrPhoneHintPhoneView,
      @NonNull CustomLoaderBackgroundViewBinding emailOrPhoneLoadingView,
      @NonNull TextView emailOrPhoneStepView, @NonNull TextView emailOrPhoneTitleView,
      @NonNull Toolbar emailOrPhoneToolbarView, @NonNull AppCompatEditText emailOrPhoneValueEmailView,
      @NonNull CompoundInputPhoneView emailOrPhoneValuePhoneView,
      @NonNull LinearLayout emailOrPhoneView) {
    this.rootView = rootView;
    this.emailOrPhoneActionContinueView = emailOrPhoneActionContinueView;
    this.emailOrPhoneDescView = emailOrPhoneDescView;
    this.emailOrPhoneHintEmailView = emailOrPhoneHintEmailView;
    this.emailOrPhoneHintPhoneView = emailOrPhoneHintPhoneView;
    this.emailOrPhoneLoadingView = emailOrPhoneLoadingView;
    this.emailOrPhoneStepView = emailOrPhoneStepView;
    this.emailOrPhoneTitleView = emailOrPhoneTitleView;
    this.emailOrPhoneToolbarView = emailOrPhoneToolbarView;
    this.emailOrPhoneValueEmailView = emailOrPhoneValueEmailView;
    this.emailOrPhoneValuePhoneView = emailOrPhoneValuePhoneView;
    this.emailOrPhoneView = emailOrPhoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind was called with, after the ConstraintLayout cast, so it is the
    // top of the whole layout.
    return rootView;
  }

  @NonNull
  public static StepEmailOrPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no LayoutParams from a container and is left detached,
    // for callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepEmailOrPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its LayoutParams type shapes the root, but attachment is always
    // false here so that this method decides separately whether to add it.
    View root = inflater.inflate(R.layout.step_email_or_phone_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated layout gets the same missing-view check as an
    // externally supplied one.
    return bind(root);
  }

  @NonNull
  public static StepEmailOrPhoneViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, after a break, the code past the block
      // reports the exact view that failed.
      id = R.id.email_or_phone_action_continue_view;
      TextView emailOrPhoneActionContinueView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneActionContinueView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_desc_view;
      TextView emailOrPhoneDescView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneDescView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_hint_email_view;
      TextView emailOrPhoneHintEmailView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneHintEmailView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_hint_phone_view;
      TextView emailOrPhoneHintPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneHintPhoneView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_loading_view;
      View emailOrPhoneLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneLoadingView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining
      // children are checked; if a later lookup fails it is simply discarded.
      CustomLoaderBackgroundViewBinding binding_emailOrPhoneLoadingView = CustomLoaderBackgroundViewBinding.bind(emailOrPhoneLoadingView);

      id = R.id.email_or_phone_step_view;
      TextView emailOrPhoneStepView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneStepView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_title_view;
      TextView emailOrPhoneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneTitleView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_toolbar_view;
      Toolbar emailOrPhoneToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneToolbarView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_value_email_view;
      AppCompatEditText emailOrPhoneValueEmailView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneValueEmailView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_value_phone_view;
      CompoundInputPhoneView emailOrPhoneValuePhoneView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneValuePhoneView == null) {
        break missingId;
      }

      id = R.id.email_or_phone_view;
      LinearLayout emailOrPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (emailOrPhoneView == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root itself must be a ConstraintLayout or
      // the cast throws ClassCastException instead of the missing-view error.
      return new StepEmailOrPhoneViewBinding((ConstraintLayout) rootView,
          emailOrPhoneActionContinueView, emailOrPhoneDescView, emailOrPhoneHintEmailView,
          emailOrPhoneHintPhoneView, binding_emailOrPhoneLoadingView, emailOrPhoneStepView,
          emailOrPhoneTitleView, emailOrPhoneToolbarView, emailOrPhoneValueEmailView,
          emailOrPhoneValuePhoneView, emailOrPhoneView);
    }
    // Reached only through a break; if the toolbar is absent, the message reads "Missing required
    // view with ID: ru.obmetra.idabonent:id/email_or_phone_toolbar_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
