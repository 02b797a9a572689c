/*
 * Binds a filter-list block: a ConstraintLayout root holding a RecyclerView, a FrameLayout, a
 * CompoundInputView and a nested loader view that is wrapped in its own CustomLoaderViewBinding.
 * Both inflate overloads route through bind. bind resolves each required child by id and either
 * builds the binding or throws NullPointerException naming the first absent id.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.input.CompoundInputView;

public final class BlockBaseFilterListViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView baseListView;

  /**
   * Holds a nested binding rather than a raw view, so callers reach the loader's children through
   * it.
   */
  @NonNull
  public final CustomLoaderViewBinding baseProgressView;

  @NonNull
  public final FrameLayout baseSearchGroupView;

  @NonNull
  public final CompoundInputView baseSearchView;

  public BlockBaseFilterListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView baseListView, @NonNull CustomLoaderViewBinding baseProgressView,
      @NonNull FrameLayout baseSearchGroupView, @NonNull CompoundInputView baseSearchView) {
    this.rootView = rootView;
    this.baseListView = baseListView;
    this.baseProgressView = baseProgressView;
    this.baseSearchGroupView = baseSearchGroupView;
    this.baseSearchView = baseSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBaseFilterListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockBaseFilterListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params can be resolved; attachToRoot false makes
    // inflate return the new root. If attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.block_base_filter_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBaseFilterListViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view being
    // sought, so the constructor is skipped and control falls to the exception below.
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
      // The loader view is handed to CustomLoaderViewBinding.bind before the search views are
      // looked up, so anything that call throws surfaces ahead of those checks.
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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new BlockBaseFilterListViewBinding((ConstraintLayout) rootView, baseListView,
          binding_baseProgressView, baseSearchGroupView, baseSearchView);
    }
    // getResourceName yields package:type/entry form. For example, if only base_search_view is
    // absent, the message ends in id/base_search_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
