/*
 * Binds the fragment_history_view layout, whose root is a LinearLayout, to fifteen final fields:
 * the root plus fourteen children. The children are ConstraintLayout Flow helpers, a RecyclerView,
 * several TextViews, a MaterialButton and a CustomProgressBarView. Both inflate overloads create
 * the view tree and pass it to bind, which resolves every child id in a fixed order and either
 * builds the binding or throws. Fields are assigned once in the constructor, so the binding holds
 * the views found at bind time and never looks them up again.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.CustomProgressBarView;

public final class FragmentHistoryViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Flow historyActionsFlowView;

  @NonNull
  public final Flow historyButtonsActionFlowView;

  @NonNull
  public final MaterialButton historyCloseActionView;

  @NonNull
  public final Flow historyContentFlowView;

  @NonNull
  public final RecyclerView historyContentListView;

  @NonNull
  public final TextView historyContentTitleView;

  @NonNull
  public final TextView historyContinueActionView;

  @NonNull
  public final TextView historyDescriptionView;

  @NonNull
  public final Flow historyHeaderFlowView;

  @NonNull
  public final TextView historyNewActionView;

  @NonNull
  public final CustomProgressBarView historyProgressView;

  @NonNull
  public final Flow historyTitleFlowView;

  @NonNull
  public final TextView historyTitleView;

  @NonNull
  public final TextView historyUnfinishedView;

  /**
   * Takes the root followed by the fourteen children in alphabetical order of their ids, the same
   * order in which bind resolves them. Bind calls this with views it has already null-checked; a
   * direct caller must supply non-null views in this same order.
   */
  public FragmentHistoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull Flow historyActionsFlowView, @NonNull Flow historyButtonsActionFlowView,
      @NonNull MaterialButton historyCloseActionView, @NonNull Flow historyContentFlowView,
      @NonNull RecyclerView historyContentListView, @NonNull TextView historyContentTitleView,
      @NonNull TextView historyContinueActionView, @NonNull TextView historyDescriptionView,
      @NonNull Flow historyHeaderFlowView, @NonNull TextView historyNewActionView,
      @NonNull CustomProgressBarView historyProgressView, @NonNull Flow historyTitleFlowView,
      @NonNull TextView historyTitleView, @NonNull TextView historyUnfinishedView) {
    this.rootView = rootView;
    this.historyActionsFlowView = historyActionsFlowView;
    this.historyButtonsActionFlowView = historyButtonsActionFlowView;
    this.historyCloseActionView = historyCloseActionView;
    this.historyContentFlowView = historyContentFlowView;
    this.historyContentListView = historyContentListView;
    this.historyContentTitleView = historyContentTitleView;
    this.historyContinueActionView = historyContinueActionView;
    this.historyDescriptionView = historyDescriptionView;
    this.historyHeaderFlowView = historyHeaderFlowView;
    this.historyNewActionView = historyNewActionView;
    this.historyProgressView = historyProgressView;
    this.historyTitleFlowView = historyTitleFlowView;
    this.historyTitleView = historyTitleView;
    this.historyUnfinishedView = historyUnfinishedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; the explicit addView below attaches it only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // The lookups run in alphabetical order of id, and the first null result stops the search. For
    // example, if both history_progress_view and history_title_view were missing, only
    // history_progress_view would be named, because it is checked earlier. Adding that view back
    // can expose the next missing one on the following run.
    missingId: {
      id = R.id.history_actions_flow_view;
      Flow historyActionsFlowView = ViewBindings.findChildViewById(rootView, id);
      if (historyActionsFlowView == null) {
        break missingId;
      }

      id = R.id.history_buttons_action_flow_view;
      Flow historyButtonsActionFlowView = ViewBindings.findChildViewById(rootView, id);
      if (historyButtonsActionFlowView == null) {
        break missingId;
      }

      id = R.id.history_close_action_view;
      MaterialButton historyCloseActionView = ViewBindings.findChildViewById(rootView, id);
      if (historyCloseActionView == null) {
        break missingId;
      }

      id = R.id.history_content_flow_view;
      Flow historyContentFlowView = ViewBindings.findChildViewById(rootView, id);
      if (historyContentFlowView == null) {
        break missingId;
      }

      id = R.id.history_content_list_view;
      RecyclerView historyContentListView = ViewBindings.findChildViewById(rootView, id);
      if (historyContentListView == null) {
        break missingId;
      }

      id = R.id.history_content_title_view;
      TextView historyContentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (historyContentTitleView == null) {
        break missingId;
      }

      id = R.id.history_continue_action_view;
      TextView historyContinueActionView = ViewBindings.findChildViewById(rootView, id);
      if (historyContinueActionView == null) {
        break missingId;
      }

      id = R.id.history_description_view;
      TextView historyDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (historyDescriptionView == null) {
        break missingId;
      }

      id = R.id.history_header_flow_view;
      Flow historyHeaderFlowView = ViewBindings.findChildViewById(rootView, id);
      if (historyHeaderFlowView == null) {
        break missingId;
      }

      id = R.id.history_new_action_view;
      TextView historyNewActionView = ViewBindings.findChildViewById(rootView, id);
      if (historyNewActionView == null) {
        break missingId;
      }

      id = R.id.history_progress_view;
      // findChildViewById is generic and takes its return type from this declaration, so a view of
      // another class under this id fails with ClassCastException at this assignment rather than
      // yielding null.
      CustomProgressBarView historyProgressView = ViewBindings.findChildViewById(rootView, id);
      if (historyProgressView == null) {
        break missingId;
      }

      id = R.id.history_title_flow_view;
      Flow historyTitleFlowView = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleFlowView == null) {
        break missingId;
      }

      id = R.id.history_title_view;
      TextView historyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (historyTitleView == null) {
        break missingId;
      }

      id = R.id.history_unfinished_view;
      TextView historyUnfinishedView = ViewBindings.findChildViewById(rootView, id);
      if (historyUnfinishedView == null) {
        break missingId;
      }

      // The only cast is of the root to LinearLayout; it succeeds only when the layout's top
      // element is a LinearLayout.
      return new FragmentHistoryViewBinding((LinearLayout) rootView, historyActionsFlowView,
          historyButtonsActionFlowView, historyCloseActionView, historyContentFlowView,
          historyContentListView, historyContentTitleView, historyContinueActionView,
          historyDescriptionView, historyHeaderFlowView, historyNewActionView, historyProgressView,
          historyTitleFlowView, historyTitleView, historyUnfinishedView);
    }
    // getResourceName gives the full package:type/entry name, such as
    // ru.obmetra.idabonent:id/history_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view produces this same exception type, with the resource name appended to the
    // fixed prefix, and no binding object exists once it is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
