/*
 * Binds the fragment_point_list_view layout's children to typed, non-null fields, including custom
 * EmptyView and CompoundInputView widgets and the included progress layout as a nested binding.
 * Instances come from inflate, which builds the tree and calls bind, or from bind on a tree
 * inflated elsewhere. bind resolves all eight children by ID in a fixed order and throws for the
 * first one absent, so a returned binding has no null field.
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
import ru.obmetra.idabonent.presentation.base.view.EmptyView;
import ru.obmetra.idabonent.presentation.base.view.text.input.CompoundInputView;

public final class FragmentPointListViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pointAddActionView;

  @NonNull
  public final EmptyView pointListEmptyView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding pointListProgressView;

  /**
   * The search container and pointListSearchView are looked up separately, each by its own ID, and
   * both must be present.
   */
  @NonNull
  public final FrameLayout pointListSearchGroupView;

  @NonNull
  public final CompoundInputView pointListSearchView;

  @NonNull
  public final TextView pointListTitleView;

  @NonNull
  public final Toolbar pointListToolbarView;

  @NonNull
  public final RecyclerView pointListView;

  /**
   * Parameters follow field order with rootView first and are stored without checks.
   */
  public FragmentPointListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pointAddActionView, @NonNull EmptyView pointListEmptyView,
      @NonNull CustomLoaderBackgroundViewBinding pointListProgressView,
      @NonNull FrameLayout pointListSearchGroupView,
      @NonNull CompoundInputView pointListSearchView, @NonNull TextView pointListTitleView,
      @NonNull Toolbar pointListToolbarView, @NonNull RecyclerView pointListView) {
    this.rootView = rootView;
    this.pointAddActionView = pointAddActionView;
    this.pointListEmptyView = pointListEmptyView;
    this.pointListProgressView = pointListProgressView;
    this.pointListSearchGroupView = pointListSearchGroupView;
    this.pointListSearchView = pointListSearchView;
    this.pointListTitleView = pointListTitleView;
    this.pointListToolbarView = pointListToolbarView;
    this.pointListView = pointListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree; the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root rather than parent, and bind
    // relies on that root to find children and to cast.
    View root = inflater.inflate(R.layout.fragment_point_list_view, parent, false);
    // parent must not be null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointListViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break carries it to the throw below.
    // The order of checks decides which ID is reported when several are missing.
    missingId: {
      id = R.id.point_add_action_view;
      TextView pointAddActionView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddActionView == null) {
        break missingId;
      }

      id = R.id.point_list_empty_view;
      EmptyView pointListEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (pointListEmptyView == null) {
        break missingId;
      }

      id = R.id.point_list_progress_view;
      View pointListProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pointListProgressView == null) {
        break missingId;
      }
      // The included layout is bound only after its container is known to be non-null.
      CustomLoaderBackgroundViewBinding binding_pointListProgressView = CustomLoaderBackgroundViewBinding.bind(pointListProgressView);

      id = R.id.point_list_search_group_view;
      FrameLayout pointListSearchGroupView = ViewBindings.findChildViewById(rootView, id);
      if (pointListSearchGroupView == null) {
        break missingId;
      }

      id = R.id.point_list_search_view;
      CompoundInputView pointListSearchView = ViewBindings.findChildViewById(rootView, id);
      if (pointListSearchView == null) {
        break missingId;
      }

      id = R.id.point_list_title_view;
      TextView pointListTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pointListTitleView == null) {
        break missingId;
      }

      id = R.id.point_list_toolbar_view;
      Toolbar pointListToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (pointListToolbarView == null) {
        break missingId;
      }

      id = R.id.point_list_view;
      // The assignment casts the found view, so an ID bound to a non-RecyclerView fails with
      // ClassCastException, not the missing-view error.
      RecyclerView pointListView = ViewBindings.findChildViewById(rootView, id);
      if (pointListView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new FragmentPointListViewBinding((ConstraintLayout) rootView, pointAddActionView,
          pointListEmptyView, binding_pointListProgressView, pointListSearchGroupView,
          pointListSearchView, pointListTitleView, pointListToolbarView, pointListView);
    }
    // getResourceName expands the missing ID to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
