/*
 * Binds the step_user_agreement_layout resource to final, typed references: title, content and
 * next text views, a toolbar and an included loader wrapped in its own binding. Both inflate
 * overloads end in bind, which resolves the five child ids in order and builds the binding only
 * when every one is present. getRoot returns the ConstraintLayout root.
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

public final class StepUserAgreementLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementContentView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding agreementLoadingView;

  @NonNull
  public final TextView agreementNextView;

  @NonNull
  public final TextView agreementTitleView;

  @NonNull
  public final Toolbar agreementToolbarView;

  /**
   * Stores the references without checks; bind is the path that guarantees each one is non-null.
   */
  public StepUserAgreementLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementContentView,
      @NonNull CustomLoaderBackgroundViewBinding agreementLoadingView,
      @NonNull TextView agreementNextView, @NonNull TextView agreementTitleView,
      @NonNull Toolbar agreementToolbarView) {
    this.rootView = rootView;
    this.agreementContentView = agreementContentView;
    this.agreementLoadingView = agreementLoadingView;
    this.agreementNextView = agreementNextView;
    this.agreementTitleView = agreementTitleView;
    this.agreementToolbarView = agreementToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepUserAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepUserAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment happens below so the inflater returns
    // the layout root, not the parent.
    View root = inflater.inflate(R.layout.step_user_agreement_layout, parent, false);
    if (attachToParent) {
      // Passing true requires a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepUserAgreementLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is updated before each lookup, so a missing agreement_next_view, for example, leaves id
    // set to it and skips the two lookups that follow.
    missingId: {
      id = R.id.agreement_content_view;
      TextView agreementContentView = ViewBindings.findChildViewById(rootView, id);
      if (agreementContentView == null) {
        break missingId;
      }

      id = R.id.agreement_loading_view;
      View agreementLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (agreementLoadingView == null) {
        break missingId;
      }
      // The loader include is wrapped right after it is found, before agreement_next_view is
      // checked.
      CustomLoaderBackgroundViewBinding binding_agreementLoadingView = CustomLoaderBackgroundViewBinding.bind(agreementLoadingView);

      id = R.id.agreement_next_view;
      TextView agreementNextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementNextView == null) {
        break missingId;
      }

      id = R.id.agreement_title_view;
      TextView agreementTitleView = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitleView == null) {
        break missingId;
      }

      id = R.id.agreement_toolbar_view;
      Toolbar agreementToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (agreementToolbarView == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new StepUserAgreementLayoutBinding((ConstraintLayout) rootView, agreementContentView,
          binding_agreementLoadingView, agreementNextView, agreementTitleView,
          agreementToolbarView);
    }
    // The id is turned into its package:type/entry resource name so the exception identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
