/*
 * Binds an address-search layout whose root is a CompoundFindAddressView, exposing a
 * CompoundInputView, a plain divider View and a RecyclerView. Both inflate overloads route through
 * bind. bind checks children in a fixed order (result list, divider, search input) and throws
 * NullPointerException on the first missing id. The root cast means the layout's top element must
 * be that custom class.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.address.CompoundFindAddressView;
import ru.obmetra.idabonent.presentation.base.view.text.input.CompoundInputView;

public final class CompoundFindAddressViewBinding implements ViewBinding {
  @NonNull
  public final CompoundFindAddressView rootView;

  @NonNull
  public final RecyclerView inputAddressResultListView;

  /**
   * Declared as plain View, so the lookup only requires the id to exist, whatever the view's
   * class.
   */
  @NonNull
  public final View inputAddressSearchDividerView;

  @NonNull
  public final CompoundInputView inputAddressSearchView;

  public CompoundFindAddressViewBinding(@NonNull CompoundFindAddressView rootView,
      @NonNull RecyclerView inputAddressResultListView, @NonNull View inputAddressSearchDividerView,
      @NonNull CompoundInputView inputAddressSearchView) {
    this.rootView = rootView;
    this.inputAddressResultListView = inputAddressResultListView;
    this.inputAddressSearchDividerView = inputAddressSearchDividerView;
    this.inputAddressSearchView = inputAddressSearchView;
  }

  @Override
  @NonNull
  public CompoundFindAddressView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundFindAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundFindAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the inflated CompoundFindAddressView, which
    // bind needs. Parent only shapes layout params, and attaching later needs it non-null.
    View root = inflater.inflate(R.layout.compound_find_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundFindAddressViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // Breaking here leaves id on the missing child. For example, if the result list resolves but
    // input_address_search_divider_view does not, the search view is never looked up and the
    // message names the divider.
    missingId: {
      id = R.id.input_address_result_list_view;
      RecyclerView inputAddressResultListView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressResultListView == null) {
        break missingId;
      }

      id = R.id.input_address_search_divider_view;
      View inputAddressSearchDividerView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressSearchDividerView == null) {
        break missingId;
      }

      id = R.id.input_address_search_view;
      CompoundInputView inputAddressSearchView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressSearchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CompoundFindAddressView.
      return new CompoundFindAddressViewBinding((CompoundFindAddressView) rootView,
          inputAddressResultListView, inputAddressSearchDividerView, inputAddressSearchView);
    }
    // The entry name is resolved from resources, so the message shows a readable id rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
