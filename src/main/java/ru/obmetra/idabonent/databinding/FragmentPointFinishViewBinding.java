/*
 * Binds the fragment_point_finish_view layout's children to typed, non-null fields. Instances come
 * from inflate, which builds the tree and calls bind, or from bind on an existing tree. bind
 * resolves every child by ID in a fixed order and throws for the first missing one, so no field of
 * a returned binding is null. No field here is a nested binding; each holds a View directly.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentPointFinishViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pointFinishActionPointsView;

  @NonNull
  public final TextView pointFinishActionShipMoreView;

  @NonNull
  public final TextView pointFinishDescriptionView;

  @NonNull
  public final ImageView pointFinishImageView;

  @NonNull
  public final TextView pointFinishNameView;

  @NonNull
  public final TextView pointFinishTitleView;

  @NonNull
  public final Toolbar pointFinishToolbarView;

  /**
   * Parameters follow field order with rootView first. Five are TextViews, three in a row after
   * rootView and two after the ImageView, so swapped arguments still compile.
   */
  public FragmentPointFinishViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pointFinishActionPointsView,
      @NonNull TextView pointFinishActionShipMoreView,
      @NonNull TextView pointFinishDescriptionView, @NonNull ImageView pointFinishImageView,
      @NonNull TextView pointFinishNameView, @NonNull TextView pointFinishTitleView,
      @NonNull Toolbar pointFinishToolbarView) {
    this.rootView = rootView;
    this.pointFinishActionPointsView = pointFinishActionPointsView;
    this.pointFinishActionShipMoreView = pointFinishActionShipMoreView;
    this.pointFinishDescriptionView = pointFinishDescriptionView;
    this.pointFinishImageView = pointFinishImageView;
    this.pointFinishNameView = pointFinishNameView;
    this.pointFinishTitleView = pointFinishTitleView;
    this.pointFinishToolbarView = pointFinishToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointFinishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning parent, so bind always gets the layout root.
    // Attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_point_finish_view, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointFinishViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID sought, so on break the throw below reports that
    // view. Later views are not checked once one is missing.
    missingId: {
      id = R.id.point_finish_action_points_view;
      TextView pointFinishActionPointsView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishActionPointsView == null) {
        break missingId;
      }

      id = R.id.point_finish_action_ship_more_view;
      TextView pointFinishActionShipMoreView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishActionShipMoreView == null) {
        break missingId;
      }

      id = R.id.point_finish_description_view;
      TextView pointFinishDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishDescriptionView == null) {
        break missingId;
      }

      id = R.id.point_finish_image_view;
      // The assignment casts the found view to this variable's type, so an ID mapped to a
      // non-ImageView fails with ClassCastException rather than the missing-view error.
      ImageView pointFinishImageView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishImageView == null) {
        break missingId;
      }

      id = R.id.point_finish_name_view;
      TextView pointFinishNameView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishNameView == null) {
        break missingId;
      }

      id = R.id.point_finish_title_view;
      TextView pointFinishTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishTitleView == null) {
        break missingId;
      }

      id = R.id.point_finish_toolbar_view;
      Toolbar pointFinishToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (pointFinishToolbarView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new FragmentPointFinishViewBinding((ConstraintLayout) rootView,
          pointFinishActionPointsView, pointFinishActionShipMoreView, pointFinishDescriptionView,
          pointFinishImageView, pointFinishNameView, pointFinishTitleView, pointFinishToolbarView);
    }
    // The resource name has package:type/entry form, which puts the full ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
