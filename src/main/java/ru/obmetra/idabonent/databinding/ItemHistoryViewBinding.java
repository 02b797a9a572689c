/*
 * Holds typed references to the five child views of the item_history_view layout: contract,
 * request, state and title text views plus a divider. Both inflate overloads pass the inflated
 * root to bind, which fetches the children in a fixed order and throws a NullPointerException
 * naming the first missing id, so a returned binding has every field set. The fields are final and
 * assigned once in the constructor, which does no checks of its own and relies on bind or its
 * caller for non-null views.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemHistoryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemHistoryContractView;

  @NonNull
  public final View itemHistoryDividerView;

  @NonNull
  public final TextView itemHistoryRequestView;

  @NonNull
  public final TextView itemHistoryStateView;

  @NonNull
  public final TextView itemHistoryTitleView;

  public ItemHistoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemHistoryContractView, @NonNull View itemHistoryDividerView,
      @NonNull TextView itemHistoryRequestView, @NonNull TextView itemHistoryStateView,
      @NonNull TextView itemHistoryTitleView) {
    this.rootView = rootView;
    this.itemHistoryContractView = itemHistoryContractView;
    this.itemHistoryDividerView = itemHistoryDividerView;
    this.itemHistoryRequestView = itemHistoryRequestView;
    this.itemHistoryStateView = itemHistoryStateView;
    this.itemHistoryTitleView = itemHistoryTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachToParent true then adds the root by
    // hand and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_history_contract_view;
      // The declared type is enforced only by this assignment: if the view with this id is not a
      // TextView, a ClassCastException is thrown here instead of the NullPointerException below.
      TextView itemHistoryContractView = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryContractView == null) {
        break missingId;
      }

      id = R.id.item_history_divider_view;
      View itemHistoryDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryDividerView == null) {
        break missingId;
      }

      id = R.id.item_history_request_view;
      TextView itemHistoryRequestView = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryRequestView == null) {
        break missingId;
      }

      id = R.id.item_history_state_view;
      TextView itemHistoryStateView = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryStateView == null) {
        break missingId;
      }

      id = R.id.item_history_title_view;
      TextView itemHistoryTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemHistoryTitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemHistoryViewBinding((ConstraintLayout) rootView, itemHistoryContractView,
          itemHistoryDividerView, itemHistoryRequestView, itemHistoryStateView,
          itemHistoryTitleView);
    }
    // For example, with only item_history_state_view absent, the contract, divider and request
    // lookups succeed, the state lookup breaks out with id set to R.id.item_history_state_view,
    // and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
