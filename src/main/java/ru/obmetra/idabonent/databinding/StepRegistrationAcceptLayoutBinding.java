/*
 * Gives typed access to the views of the registration accept step layout, where two of the views
 * are optional. bind looks up children by id in order. The seven required ones break to the error
 * path when missing, while the content scroll view and the image view are stored as found,
 * possibly null. The inflate overloads inflate R.layout.step_registration_accept_layout and feed
 * its root to bind. Callers must null-check the two optional fields before use.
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
import ru.obmetra.idabonent.presentation.base.view.CustomFadeScrollView;

public final class StepRegistrationAcceptLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView registrationAcceptActionNetworkView;

  @NonNull
  public final TextView registrationAcceptActionNewView;

  /**
   * Nullable because bind stores whatever the lookup returned, so this is null when the inflated
   * layout has no view with this id.
   */
  @Nullable
  public final CustomFadeScrollView registrationAcceptContentView;

  @NonNull
  public final TextView registrationAcceptDescriptionView;

  /**
   * Nullable for the same reason as the content view; check it before setting an image.
   */
  @Nullable
  public final ImageView registrationAcceptImageView;

  /**
   * Nested binding of the included loader layout, required like the text views.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding registrationAcceptLoadingView;

  @NonNull
  public final TextView registrationAcceptReplenishView;

  @NonNull
  public final TextView registrationAcceptTitleView;

  @NonNull
  public final Toolbar registrationAcceptToolbarView;

  public StepRegistrationAcceptLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView registrationAcceptActionNetworkView,
      @NonNull TextView registrationAcceptActionNewView,
      @Nullable CustomFadeScrollView registrationAcceptContentView,
      @NonNull TextView registrationAcceptDescriptionView,
      @Nullable ImageView registrationAcceptImageView,
      @NonNull CustomLoaderBackgroundViewBinding registrationAcceptLoadingView,
      @NonNull TextView registrationAcceptReplenishView,
      @NonNull TextView registrationAcceptTitleView,
      @NonNull Toolbar registrationAcceptToolbarView) {
    this.rootView = rootView;
    this.registrationAcceptActionNetworkView = registrationAcceptActionNetworkView;
    this.registrationAcceptActionNewView = registrationAcceptActionNewView;
    this.registrationAcceptContentView = registrationAcceptContentView;
    this.registrationAcceptDescriptionView = registrationAcceptDescriptionView;
    this.registrationAcceptImageView = registrationAcceptImageView;
    this.registrationAcceptLoadingView = registrationAcceptLoadingView;
    this.registrationAcceptReplenishView = registrationAcceptReplenishView;
    this.registrationAcceptTitleView = registrationAcceptTitleView;
    this.registrationAcceptToolbarView = registrationAcceptToolbarView;
  }

  /**
   * Returns the root cast to ConstraintLayout in bind; with inflate this is the layout root, not
   * the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepRegistrationAcceptLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepRegistrationAcceptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.step_registration_accept_layout, parent, false);
    if (attachToParent) {
      // The view is added only here, and this requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepRegistrationAcceptLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id;
    // the content and image views are optional and may be null.
    int id;
    missingId: {
      id = R.id.registration_accept_action_network_view;
      TextView registrationAcceptActionNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptActionNetworkView == null) {
        break missingId;
      }

      id = R.id.registration_accept_action_new_view;
      TextView registrationAcceptActionNewView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptActionNewView == null) {
        break missingId;
      }

      // No null check follows, so a missing content view does not stop binding. id moves on at the
      // next assignment and is never reported for this view.
      id = R.id.registration_accept_content_view;
      CustomFadeScrollView registrationAcceptContentView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.registration_accept_description_view;
      TextView registrationAcceptDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptDescriptionView == null) {
        break missingId;
      }

      // Optional like the content view: a null result is kept and binding continues with the
      // loader lookup.
      id = R.id.registration_accept_image_view;
      ImageView registrationAcceptImageView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.registration_accept_loading_view;
      // Fetched as a plain View and wrapped by CustomLoaderBackgroundViewBinding.bind once it is
      // known to be non-null.
      View registrationAcceptLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptLoadingView == null) {
        break missingId;
      }
      CustomLoaderBackgroundViewBinding binding_registrationAcceptLoadingView = CustomLoaderBackgroundViewBinding.bind(registrationAcceptLoadingView);

      id = R.id.registration_accept_replenish_view;
      TextView registrationAcceptReplenishView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptReplenishView == null) {
        break missingId;
      }

      id = R.id.registration_accept_title_view;
      TextView registrationAcceptTitleView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptTitleView == null) {
        break missingId;
      }

      id = R.id.registration_accept_toolbar_view;
      Toolbar registrationAcceptToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (registrationAcceptToolbarView == null) {
        break missingId;
      }

      // Reached when all seven required views exist. The two optional ones are passed through as
      // null if absent, and a root that is not a ConstraintLayout throws ClassCastException.
      return new StepRegistrationAcceptLayoutBinding((ConstraintLayout) rootView,
          registrationAcceptActionNetworkView, registrationAcceptActionNewView,
          registrationAcceptContentView, registrationAcceptDescriptionView,
          registrationAcceptImageView, binding_registrationAcceptLoadingView,
          registrationAcceptReplenishView, registrationAcceptTitleView,
          registrationAcceptToolbarView);
    }
    // id still holds the first required id that failed, e.g.
    // ru.obmetra.idabonent:id/registration_accept_title_view if only the title view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
