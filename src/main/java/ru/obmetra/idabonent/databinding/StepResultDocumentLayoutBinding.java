/*
 * Holds typed, final references to the views of the step_result_document_layout screen: a title, a
 * list, continue and repeat actions, a toolbar and a nested loader binding. Callers either inflate
 * the layout with one of the inflate methods or pass an already inflated root to bind. Both paths
 * end in bind, which finds every required id, wraps the loader view in its own binding, and only
 * then calls the constructor. Each field is set once, so a binding always points at the view tree
 * it was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepResultDocumentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView resultDocumentActionContinueView;

  @NonNull
  public final TextView resultDocumentActionRepeatView;

  @NonNull
  public final RecyclerView resultDocumentListView;

  /**
   * Holds the binding built from the view found at result_document_progress_view, not that raw
   * view itself.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding resultDocumentProgressView;

  @NonNull
  public final TextView resultDocumentTitleView;

  @NonNull
  public final Toolbar resultDocumentToolbarView;

  /**
   * rootView is the fifth parameter here, not the first, so callers must keep this exact order.
   * The fields are assigned in a different order, which does not matter because each assignment is
   * independent.
   */
  public StepResultDocumentLayoutBinding(@NonNull TextView resultDocumentActionContinueView,
      @NonNull TextView resultDocumentActionRepeatView,
      @NonNull TextView resultDocumentTitleView, @NonNull Toolbar resultDocumentToolbarView,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView resultDocumentListView,
      @NonNull CustomLoaderBackgroundViewBinding resultDocumentProgressView) {
    this.rootView = rootView;
    this.resultDocumentActionContinueView = resultDocumentActionContinueView;
    this.resultDocumentActionRepeatView = resultDocumentActionRepeatView;
    this.resultDocumentListView = resultDocumentListView;
    this.resultDocumentProgressView = resultDocumentProgressView;
    this.resultDocumentTitleView = resultDocumentTitleView;
    this.resultDocumentToolbarView = resultDocumentToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepResultDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepResultDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. A non-null parent still
    // supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.step_result_document_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with null this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepResultDocumentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so the first gap wins. For example, if both the title and the
    // toolbar are missing, the title id is the one reported.
    missingId: {
      id = R.id.result_document_action_continue_view;
      TextView resultDocumentActionContinueView = ViewBindings.findChildViewById(rootView, id);
      if (resultDocumentActionContinueView == null) {
        break missingId;
      }

      id = R.id.result_document_action_repeat_view;
      TextView resultDocumentActionRepeatView = ViewBindings.findChildViewById(rootView, id);
      if (resultDocumentActionRepeatView == null) {
        break missingId;
      }

      id = R.id.result_document_list_view;
      RecyclerView resultDocumentListView = ViewBindings.findChildViewById(rootView, id);
      if (resultDocumentListView == null) {
        break missingId;
      }

      id = R.id.result_document_progress_view;
      View resultDocumentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (resultDocumentProgressView == null) {
        break missingId;
      }
      // Wraps the found loader view in its nested binding. Anything this call throws ends the
      // method before the title and toolbar are looked up.
      CustomLoaderBackgroundViewBinding binding_resultDocumentProgressView = CustomLoaderBackgroundViewBinding.bind(resultDocumentProgressView);

      id = R.id.result_document_title_view;
      TextView resultDocumentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (resultDocumentTitleView == null) {
        break missingId;
      }

      id = R.id.result_document_toolbar_view;
      Toolbar resultDocumentToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (resultDocumentToolbarView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ConstraintLayout. That check
      // happens only after every child has been found.
      return new StepResultDocumentLayoutBinding(resultDocumentActionContinueView,
          resultDocumentActionRepeatView, resultDocumentTitleView, resultDocumentToolbarView,
          (ConstraintLayout) rootView, resultDocumentListView, binding_resultDocumentProgressView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // points at the missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the gap as a NullPointerException, in line with the non-null contract on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
