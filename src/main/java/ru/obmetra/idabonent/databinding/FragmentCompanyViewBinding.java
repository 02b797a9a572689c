/*
 * Wraps the inflated company selection step and holds typed references to its chooser field,
 * continue action, step and title texts, toolbar and loader. inflate creates the layout and passes
 * its root to bind. bind finds each id in turn and wraps the included loader layout in its own
 * binding. The first id not found is reported by name through a NullPointerException. Callers then
 * read the fixed fields or call getRoot for the top view.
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
 * Родительский шаблон страницы выбора организации
 */
public final class FragmentCompanyViewBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a custom field view, looked up by id like the plain text views.
   */
  @NonNull
  public final CompoundFieldArrowRightView chooseCompanyView;

  @NonNull
  public final TextView organizationContinueActionView;

  /**
   * This holds a binding for an included loader layout rather than a view; its inner views are
   * reached through it.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding organizationLoadingView;

  @NonNull
  public final TextView organizationStepTextView;

  @NonNull
  public final TextView organizationTitleView;

  @NonNull
  public final Toolbar organizationToolbarView;

  /**
   * The arguments follow the field order. Several are TextView, so swapping them still compiles
   * but binds the wrong views.
   */
  public FragmentCompanyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CompoundFieldArrowRightView chooseCompanyView,
      @NonNull TextView organizationContinueActionView,
      @NonNull CustomLoaderBackgroundViewBinding organizationLoadingView,
      @NonNull TextView organizationStepTextView, @NonNull TextView organizationTitleView,
      @NonNull Toolbar organizationToolbarView) {
    this.rootView = rootView;
    this.chooseCompanyView = chooseCompanyView;
    this.organizationContinueActionView = organizationContinueActionView;
    this.organizationLoadingView = organizationLoadingView;
    this.organizationStepTextView = organizationStepTextView;
    this.organizationTitleView = organizationTitleView;
    this.organizationToolbarView = organizationToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the root in a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only supplies layout params here; attachment happens separately below. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_company_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the written order, and id keeps the failed one. For example, if
    // organization_loading_view is absent, the binding stops there and the step text, title and
    // toolbar lookups are skipped.
    missingId: {
      id = R.id.choose_company_view;
      CompoundFieldArrowRightView chooseCompanyView = ViewBindings.findChildViewById(rootView, id);
      if (chooseCompanyView == null) {
        break missingId;
      }

      id = R.id.organization_continue_action_view;
      TextView organizationContinueActionView = ViewBindings.findChildViewById(rootView, id);
      if (organizationContinueActionView == null) {
        break missingId;
      }

      id = R.id.organization_loading_view;
      View organizationLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (organizationLoadingView == null) {
        break missingId;
      }
      // The loader view is wrapped by its own binding's bind before the step text lookup runs.
      CustomLoaderBackgroundViewBinding binding_organizationLoadingView = CustomLoaderBackgroundViewBinding.bind(organizationLoadingView);

      id = R.id.organization_step_text_view;
      TextView organizationStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (organizationStepTextView == null) {
        break missingId;
      }

      id = R.id.organization_title_view;
      TextView organizationTitleView = ViewBindings.findChildViewById(rootView, id);
      if (organizationTitleView == null) {
        break missingId;
      }

      id = R.id.organization_toolbar_view;
      Toolbar organizationToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (organizationToolbarView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all children
      // were found.
      return new FragmentCompanyViewBinding((ConstraintLayout) rootView, chooseCompanyView,
          organizationContinueActionView, binding_organizationLoadingView, organizationStepTextView,
          organizationTitleView, organizationToolbarView);
    }
    // The numeric id becomes its package:id/entry name, so the message names the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
