/*
 * Wraps the inflated search-and-list layout and keeps typed references to its list, search field,
 * title, toolbar and loader. inflate builds the layout and passes the root to bind. bind resolves
 * each id in turn and wraps the included progress layout in its own binding. A missing id makes
 * bind throw with that id's resource name, and a found set yields an object whose final fields do
 * not change.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.input.CompoundInputView;

/**
 * Базовый родительский шаблон поиска  и списка
 */
public final class FragmentBaseFilterListViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the list the screen fills; it is a required view found by id.
   */
  @NonNull
  public final RecyclerView baseListView;

  /**
   * This is the binding of an included loader layout, not a view, so the loader's inner views are
   * reached through it.
   */
  @NonNull
  public final CustomLoaderViewBinding baseProgressView;

  /**
   * The search field is looked up on its own below, so both this group and the field inside it
   * must carry their ids.
   */
  @NonNull
  public final FrameLayout baseSearchGroupView;

  @NonNull
  public final CompoundInputView baseSearchView;

  @NonNull
  public final TextView baseTitleView;

  @NonNull
  public final Toolbar baseToolbarView;

  /**
   * The constructor arguments follow the field order, with the root first and the loader binding
   * third.
   */
  public FragmentBaseFilterListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView baseListView, @NonNull CustomLoaderViewBinding baseProgressView,
      @NonNull FrameLayout baseSearchGroupView, @NonNull CompoundInputView baseSearchView,
      @NonNull TextView baseTitleView, @NonNull Toolbar baseToolbarView) {
    this.rootView = rootView;
    this.baseListView = baseListView;
    this.baseProgressView = baseProgressView;
    this.baseSearchGroupView = baseSearchGroupView;
    this.baseSearchView = baseSearchView;
    this.baseTitleView = baseTitleView;
    this.baseToolbarView = baseToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseFilterListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseFilterListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_base_filter_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseFilterListViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it on the failed lookup. For example, a
    // missing base_search_view stops the block before the title and toolbar are searched.
    missingId: {
      id = R.id.base_list_view;
      RecyclerView baseListView = ViewBindings.findChildViewById(rootView, id);
      if (baseListView == null) {
        break missingId;
      }

      id = R.id.base_progress_view;
      View baseProgressView = ViewBindings.findChildViewById(rootView, id);
      if (baseProgressView == null) {
        break missingId;
      }
      // The found loader view is bound by its own binding's bind before the search group lookup
      // runs.
      CustomLoaderViewBinding binding_baseProgressView = CustomLoaderViewBinding.bind(baseProgressView);

      id = R.id.base_search_group_view;
      FrameLayout baseSearchGroupView = ViewBindings.findChildViewById(rootView, id);
      if (baseSearchGroupView == null) {
        break missingId;
      }

      id = R.id.base_search_view;
      CompoundInputView baseSearchView = ViewBindings.findChildViewById(rootView, id);
      if (baseSearchView == null) {
        break missingId;
      }

      id = R.id.base_title_view;
      TextView baseTitleView = ViewBindings.findChildViewById(rootView, id);
      if (baseTitleView == null) {
        break missingId;
      }

      id = R.id.base_toolbar_view;
      Toolbar baseToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (baseToolbarView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or ClassCastException is thrown instead of the
      // missing-id error.
      return new FragmentBaseFilterListViewBinding((ConstraintLayout) rootView, baseListView,
          binding_baseProgressView, baseSearchGroupView, baseSearchView, baseTitleView,
          baseToolbarView);
    }
    // The message ends with the entry name from getResourceName, such as id/base_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
