/*
 * Binds the fragment_point_detail_view layout's children to typed, non-null fields, with the
 * included progress layout held as a nested binding. inflate creates the tree and delegates to
 * bind, which can also wrap a tree inflated elsewhere. bind either returns a binding with every
 * field set or throws for the first child ID it cannot find.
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

public final class FragmentPointDetailViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pointDetailActionView;

  @NonNull
  public final RecyclerView pointDetailListView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding pointDetailProgressView;

  @NonNull
  public final TextView pointDetailTitleView;

  @NonNull
  public final Toolbar pointDetailToolbarView;

  /**
   * Parameters follow field order with rootView first. Nothing is checked here, so any caller
   * other than bind must pass non-null views.
   */
  public FragmentPointDetailViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pointDetailActionView, @NonNull RecyclerView pointDetailListView,
      @NonNull CustomLoaderBackgroundViewBinding pointDetailProgressView,
      @NonNull TextView pointDetailTitleView, @NonNull Toolbar pointDetailToolbarView) {
    this.rootView = rootView;
    this.pointDetailActionView = pointDetailActionView;
    this.pointDetailListView = pointDetailListView;
    this.pointDetailProgressView = pointDetailProgressView;
    this.pointDetailTitleView = pointDetailTitleView;
    this.pointDetailToolbarView = pointDetailToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps LayoutInflater from returning parent, so bind receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_point_detail_view, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every failed lookup breaks here with id already set
    // to the ID it looked for.
    missingId: {
      id = R.id.point_detail_action_view;
      TextView pointDetailActionView = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailActionView == null) {
        break missingId;
      }

      id = R.id.point_detail_list_view;
      RecyclerView pointDetailListView = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailListView == null) {
        break missingId;
      }

      id = R.id.point_detail_progress_view;
      View pointDetailProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailProgressView == null) {
        break missingId;
      }
      // The included progress layout is bound as a whole after its container passed the null
      // check.
      CustomLoaderBackgroundViewBinding binding_pointDetailProgressView = CustomLoaderBackgroundViewBinding.bind(pointDetailProgressView);

      id = R.id.point_detail_title_view;
      TextView pointDetailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailTitleView == null) {
        break missingId;
      }

      id = R.id.point_detail_toolbar_view;
      Toolbar pointDetailToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (pointDetailToolbarView == null) {
        break missingId;
      }

      // This fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentPointDetailViewBinding((ConstraintLayout) rootView,
          pointDetailActionView, pointDetailListView, binding_pointDetailProgressView,
          pointDetailTitleView, pointDetailToolbarView);
    }
    // Reached only via break. getResourceName expands id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
