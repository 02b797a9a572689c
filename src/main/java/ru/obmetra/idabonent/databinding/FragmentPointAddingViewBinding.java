/*
 * Binds the fragment_point_adding_view layout's child views to typed, non-null fields, holding the
 * included progress layout as its own nested binding. Both inflate overloads end in bind, which
 * resolves every child by ID. bind either returns a fully filled binding or throws naming the
 * first ID it could not find.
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

public final class FragmentPointAddingViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pointAddingActionView;

  @NonNull
  public final RecyclerView pointAddingListView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding pointAddingProgressView;

  @NonNull
  public final TextView pointAddingTitleView;

  @NonNull
  public final Toolbar pointAddingToolbarView;

  /**
   * This view is looked up by the sms_code_repeat_message_view ID, which lacks the point_adding
   * prefix the other IDs share.
   */
  @NonNull
  public final TextView smsCodeRepeatMessageView;

  /**
   * Argument order differs from field order: three TextViews come first, then toolbar and
   * rootView, with the list and progress binding last. The adjacent TextView parameters can be
   * swapped without a compile error.
   */
  public FragmentPointAddingViewBinding(@NonNull TextView pointAddingActionView,
      @NonNull TextView pointAddingTitleView, @NonNull TextView smsCodeRepeatMessageView,
      @NonNull Toolbar pointAddingToolbarView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pointAddingListView,
      @NonNull CustomLoaderBackgroundViewBinding pointAddingProgressView) {
    this.rootView = rootView;
    this.pointAddingActionView = pointAddingActionView;
    this.pointAddingListView = pointAddingListView;
    this.pointAddingProgressView = pointAddingProgressView;
    this.pointAddingTitleView = pointAddingTitleView;
    this.pointAddingToolbarView = pointAddingToolbarView;
    this.smsCodeRepeatMessageView = smsCodeRepeatMessageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPointAddingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout parameters, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPointAddingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned View is the layout root and not parent.
    // parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_point_adding_view, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPointAddingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so breaking out of this block carries the missing ID
    // to the throw below. Checks run in this fixed order and stop at the first failure.
    missingId: {
      id = R.id.point_adding_action_view;
      TextView pointAddingActionView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddingActionView == null) {
        break missingId;
      }

      id = R.id.point_adding_list_view;
      RecyclerView pointAddingListView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddingListView == null) {
        break missingId;
      }

      id = R.id.point_adding_progress_view;
      View pointAddingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddingProgressView == null) {
        break missingId;
      }
      // The progress container is bound as a nested layout only once it is known to exist.
      CustomLoaderBackgroundViewBinding binding_pointAddingProgressView = CustomLoaderBackgroundViewBinding.bind(pointAddingProgressView);

      id = R.id.point_adding_title_view;
      TextView pointAddingTitleView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddingTitleView == null) {
        break missingId;
      }

      id = R.id.point_adding_toolbar_view;
      Toolbar pointAddingToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (pointAddingToolbarView == null) {
        break missingId;
      }

      id = R.id.sms_code_repeat_message_view;
      TextView smsCodeRepeatMessageView = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeRepeatMessageView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, which throws ClassCastException if the layout's top
      // element has another type.
      return new FragmentPointAddingViewBinding(pointAddingActionView, pointAddingTitleView,
          smsCodeRepeatMessageView, pointAddingToolbarView, (ConstraintLayout) rootView,
          pointAddingListView, binding_pointAddingProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
