/*
 * Holds typed references to the sixteen child views that R.layout.fragment_main_layout must
 * contain, so callers read fields instead of repeating id lookups. Either inflate overload builds
 * the view tree and hands it to bind; bind can also be called on a tree inflated elsewhere. bind
 * looks up the children in a fixed order, wraps the two included layouts in their own bindings and
 * passes everything to the constructor. It stops at the first absent child and throws
 * NullPointerException naming that id, so no half-filled binding is ever returned.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.feature.main.view.MainFeatureButtonView;

/**
 * Instances come only from bind, or from the constructor when a caller already holds every view;
 * all fields are final, so a binding never changes after construction.
 */
public final class FragmentMainLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast in bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Flow helper, which positions the views it references inside the root rather
   * than holding children of its own.
   */
  @NonNull
  public final Flow mainActionsFlowView;

  @NonNull
  public final MainFeatureButtonView mainEsimActionView;

  @NonNull
  public final ImageView mainFrameView;

  @NonNull
  public final MainFeatureButtonView mainIdentActionView;

  @NonNull
  public final MainFeatureButtonView mainKeyActionView;

  /**
   * Binding of an included layout, built by BlockLastActivationViewBinding.bind on the child found
   * under main_last_activation_view; its own views are reached through this object.
   */
  @NonNull
  public final BlockLastActivationViewBinding mainLastActivationView;

  @NonNull
  public final CustomLoaderViewBinding mainLoadingView;

  @NonNull
  public final ImageView mainLogoView;

  @NonNull
  public final MainFeatureButtonView mainMarketplaceActionView;

  @NonNull
  public final MainFeatureButtonView mainNetworkActionView;

  @NonNull
  public final AppCompatTextView mainReplenishView;

  @NonNull
  public final MainFeatureButtonView mainSimActionView;

  @NonNull
  public final MainFeatureButtonView mainSimSellerActionView;

  @NonNull
  public final TextView mainSupportBadgeView;

  @NonNull
  public final AppCompatTextView mainSupportView;

  @NonNull
  public final Guideline orderPaymentHorizontalGuideline;

  public FragmentMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow mainActionsFlowView, @NonNull MainFeatureButtonView mainEsimActionView,
      @NonNull ImageView mainFrameView, @NonNull MainFeatureButtonView mainIdentActionView,
      @NonNull MainFeatureButtonView mainKeyActionView,
      @NonNull BlockLastActivationViewBinding mainLastActivationView,
      @NonNull CustomLoaderViewBinding mainLoadingView, @NonNull ImageView mainLogoView,
      @NonNull MainFeatureButtonView mainMarketplaceActionView,
      @NonNull MainFeatureButtonView mainNetworkActionView,
      @NonNull AppCompatTextView mainReplenishView,
      @NonNull MainFeatureButtonView mainSimActionView,
      @NonNull MainFeatureButtonView mainSimSellerActionView, @NonNull TextView mainSupportBadgeView,
      @NonNull AppCompatTextView mainSupportView,
      @NonNull Guideline orderPaymentHorizontalGuideline) {
    this.rootView = rootView;
    this.mainActionsFlowView = mainActionsFlowView;
    this.mainEsimActionView = mainEsimActionView;
    this.mainFrameView = mainFrameView;
    this.mainIdentActionView = mainIdentActionView;
    this.mainKeyActionView = mainKeyActionView;
    this.mainLastActivationView = mainLastActivationView;
    this.mainLoadingView = mainLoadingView;
    this.mainLogoView = mainLogoView;
    this.mainMarketplaceActionView = mainMarketplaceActionView;
    this.mainNetworkActionView = mainNetworkActionView;
    this.mainReplenishView = mainReplenishView;
    this.mainSimActionView = mainSimActionView;
    this.mainSimSellerActionView = mainSimSellerActionView;
    this.mainSupportBadgeView = mainSupportBadgeView;
    this.mainSupportView = mainSupportView;
    this.orderPaymentHorizontalGuideline = orderPaymentHorizontalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass attachToParent true only with a non-null parent, because the root is then added through
   * parent.addView.
   */
  @NonNull
  public static FragmentMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: parent only supplies layout parameters here, and
    // attaching is done separately below so bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainLayoutBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still holds the id that failed.
    int id;
    // Any break exits this labeled block and skips the return, so control falls through to the
    // error code below.
    missingId: {
      id = R.id.main_actions_flow_view;
      Flow mainActionsFlowView = ViewBindings.findChildViewById(rootView, id);
      if (mainActionsFlowView == null) {
        break missingId;
      }

      id = R.id.main_esim_action_view;
      MainFeatureButtonView mainEsimActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainEsimActionView == null) {
        break missingId;
      }

      id = R.id.main_frame_view;
      ImageView mainFrameView = ViewBindings.findChildViewById(rootView, id);
      if (mainFrameView == null) {
        break missingId;
      }

      id = R.id.main_ident_action_view;
      MainFeatureButtonView mainIdentActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainIdentActionView == null) {
        break missingId;
      }

      id = R.id.main_key_action_view;
      MainFeatureButtonView mainKeyActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainKeyActionView == null) {
        break missingId;
      }

      id = R.id.main_last_activation_view;
      View mainLastActivationView = ViewBindings.findChildViewById(rootView, id);
      if (mainLastActivationView == null) {
        break missingId;
      }
      // Runs only after the null check above, and the nested bind can itself throw if the included
      // layout lacks one of its own children.
      BlockLastActivationViewBinding binding_mainLastActivationView = BlockLastActivationViewBinding.bind(mainLastActivationView);

      id = R.id.main_loading_view;
      View mainLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mainLoadingView == null) {
        break missingId;
      }
      CustomLoaderViewBinding binding_mainLoadingView = CustomLoaderViewBinding.bind(mainLoadingView);

      id = R.id.main_logo_view;
      ImageView mainLogoView = ViewBindings.findChildViewById(rootView, id);
      if (mainLogoView == null) {
        break missingId;
      }

      id = R.id.main_marketplace_action_view;
      MainFeatureButtonView mainMarketplaceActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainMarketplaceActionView == null) {
        break missingId;
      }

      id = R.id.main_network_action_view;
      MainFeatureButtonView mainNetworkActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainNetworkActionView == null) {
        break missingId;
      }

      id = R.id.main_replenish_view;
      AppCompatTextView mainReplenishView = ViewBindings.findChildViewById(rootView, id);
      if (mainReplenishView == null) {
        break missingId;
      }

      id = R.id.main_sim_action_view;
      MainFeatureButtonView mainSimActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainSimActionView == null) {
        break missingId;
      }

      id = R.id.main_sim_seller_action_view;
      MainFeatureButtonView mainSimSellerActionView = ViewBindings.findChildViewById(rootView, id);
      if (mainSimSellerActionView == null) {
        break missingId;
      }

      id = R.id.main_support_badge_view;
      TextView mainSupportBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (mainSupportBadgeView == null) {
        break missingId;
      }

      id = R.id.main_support_view;
      AppCompatTextView mainSupportView = ViewBindings.findChildViewById(rootView, id);
      if (mainSupportView == null) {
        break missingId;
      }

      id = R.id.order_payment_horizontal_guideline;
      Guideline orderPaymentHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentHorizontalGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type makes it
      // throw ClassCastException.
      return new FragmentMainLayoutBinding((ConstraintLayout) rootView, mainActionsFlowView,
          mainEsimActionView, mainFrameView, mainIdentActionView, mainKeyActionView,
          binding_mainLastActivationView, binding_mainLoadingView, mainLogoView,
          mainMarketplaceActionView, mainNetworkActionView, mainReplenishView, mainSimActionView,
          mainSimSellerActionView, mainSupportBadgeView, mainSupportView,
          orderPaymentHorizontalGuideline);
    }
    // Example: if main_esim_action_view is absent, id still equals R.id.main_esim_action_view, and
    // getResourceName turns it into a name of the form package:id/main_esim_action_view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
