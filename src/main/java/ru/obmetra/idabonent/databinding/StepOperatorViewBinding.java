/*
 * Binds the views of the step_operator_view layout to typed final fields, so callers reach them
 * without repeated lookups. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child by ID in a fixed order, wraps the loader child in its own
 * nested binding, and only then creates the instance. If any required child is absent, bind stops
 * at the first gap and throws a NullPointerException naming that ID, so a returned binding has
 * every field set.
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
import ru.obmetra.idabonent.presentation.base.view.text.CompoundFieldArrowRightView;

/**
 * Holds one reference for each required child plus one for the root; all fields are public and
 * final, so callers read them directly and they cannot be reassigned after construction.
 */
public final class StepOperatorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView operatorContinueActionView;

  /**
   * Typed as a nested binding rather than a view: bind finds this child as a plain View and passes
   * it to CustomLoaderBackgroundViewBinding.bind, so its inner views are reached through that
   * object.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding operatorLoadingView;

  @NonNull
  public final CompoundFieldArrowRightView operatorSelectCountryActionView;

  @NonNull
  public final CompoundFieldArrowRightView operatorSelectOperatorActionView;

  @NonNull
  public final CompoundFieldArrowRightView operatorSelectRegionActionView;

  @NonNull
  public final TextView operatorStepTextView;

  @NonNull
  public final TextView operatorTitleView;

  @NonNull
  public final Toolbar operatorToolbarView;

  /**
   * Stores the given references as they are, with no lookups or checks; bind is the path that
   * confirms each view exists before calling this.
   */
  public StepOperatorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView operatorContinueActionView,
      @NonNull CustomLoaderBackgroundViewBinding operatorLoadingView,
      @NonNull CompoundFieldArrowRightView operatorSelectCountryActionView,
      @NonNull CompoundFieldArrowRightView operatorSelectOperatorActionView,
      @NonNull CompoundFieldArrowRightView operatorSelectRegionActionView,
      @NonNull TextView operatorStepTextView, @NonNull TextView operatorTitleView,
      @NonNull Toolbar operatorToolbarView) {
    this.rootView = rootView;
    this.operatorContinueActionView = operatorContinueActionView;
    this.operatorLoadingView = operatorLoadingView;
    this.operatorSelectCountryActionView = operatorSelectCountryActionView;
    this.operatorSelectOperatorActionView = operatorSelectOperatorActionView;
    this.operatorSelectRegionActionView = operatorSelectRegionActionView;
    this.operatorStepTextView = operatorStepTextView;
    this.operatorTitleView = operatorTitleView;
    this.operatorToolbarView = operatorToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepOperatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepOperatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with false still lets the inflater build layout parameters suited to
    // that parent, while the add itself happens below and only on request.
    View root = inflater.inflate(R.layout.step_operator_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepOperatorViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.operator_continue_action_view;
      TextView operatorContinueActionView = ViewBindings.findChildViewById(rootView, id);
      if (operatorContinueActionView == null) {
        break missingId;
      }

      id = R.id.operator_loading_view;
      View operatorLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (operatorLoadingView == null) {
        break missingId;
      }
      CustomLoaderBackgroundViewBinding binding_operatorLoadingView = CustomLoaderBackgroundViewBinding.bind(operatorLoadingView);

      id = R.id.operator_select_country_action_view;
      CompoundFieldArrowRightView operatorSelectCountryActionView = ViewBindings.findChildViewById(rootView, id);
      if (operatorSelectCountryActionView == null) {
        break missingId;
      }

      id = R.id.operator_select_operator_action_view;
      CompoundFieldArrowRightView operatorSelectOperatorActionView = ViewBindings.findChildViewById(rootView, id);
      if (operatorSelectOperatorActionView == null) {
        break missingId;
      }

      id = R.id.operator_select_region_action_view;
      CompoundFieldArrowRightView operatorSelectRegionActionView = ViewBindings.findChildViewById(rootView, id);
      if (operatorSelectRegionActionView == null) {
        break missingId;
      }

      id = R.id.operator_step_text_view;
      TextView operatorStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorStepTextView == null) {
        break missingId;
      }

      id = R.id.operator_title_view;
      TextView operatorTitleView = ViewBindings.findChildViewById(rootView, id);
      if (operatorTitleView == null) {
        break missingId;
      }

      id = R.id.operator_toolbar_view;
      Toolbar operatorToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (operatorToolbarView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new StepOperatorViewBinding((ConstraintLayout) rootView, operatorContinueActionView,
          binding_operatorLoadingView, operatorSelectCountryActionView,
          operatorSelectOperatorActionView, operatorSelectRegionActionView, operatorStepTextView,
          operatorTitleView, operatorToolbarView);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
