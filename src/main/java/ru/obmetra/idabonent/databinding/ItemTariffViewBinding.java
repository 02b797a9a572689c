/*
 * Gives typed access to the views of the item_tariff_view layout, whose root is a
 * MaterialCardView. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up each of the eighteen child views by id in a fixed order and calls the constructor only
 * once every lookup has succeeded. The constructor just stores the references, so every field is
 * set once and keeps pointing at the same view for the life of the binding. Callers reach the card
 * itself through getRoot.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.feature.tariff.fragment.view.PromocodeTariffView;

public final class ItemTariffViewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView itemTariffBandwidthCounterView;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; the binding only
   * exposes it and does no arranging itself.
   */
  @NonNull
  public final Flow itemTariffBottomFlowView;

  @NonNull
  public final TextView itemTariffCallCounterView;

  @NonNull
  public final Flow itemTariffCounterFlowView;

  @NonNull
  public final TextView itemTariffDescriptionSocialView;

  @NonNull
  public final TextView itemTariffDescriptionView;

  @NonNull
  public final TextView itemTariffExpirationView;

  @NonNull
  public final TextView itemTariffInternetCounterView;

  @NonNull
  public final TextView itemTariffMoreView;

  @NonNull
  public final TextView itemTariffPerMonthView;

  @NonNull
  public final TextView itemTariffPriceDescriptionView;

  @NonNull
  public final LinearLayout itemTariffPriceGroupView;

  @NonNull
  public final TextView itemTariffPriceView;

  @NonNull
  public final PromocodeTariffView itemTariffPromocodeView;

  @NonNull
  public final TextView itemTariffSmsCounterView;

  @NonNull
  public final LinearLayout itemTariffSocialGroupView;

  @NonNull
  public final HorizontalScrollView itemTariffSocialScrollGroupView;

  @NonNull
  public final TextView itemTariffTitleView;

  /**
   * Stores each argument in the field of the same name, in the same order as the fields. It
   * performs no checks of its own, so calling it directly skips the null checks that bind makes.
   */
  public ItemTariffViewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemTariffBandwidthCounterView, @NonNull Flow itemTariffBottomFlowView,
      @NonNull TextView itemTariffCallCounterView, @NonNull Flow itemTariffCounterFlowView,
      @NonNull TextView itemTariffDescriptionSocialView,
      @NonNull TextView itemTariffDescriptionView, @NonNull TextView itemTariffExpirationView,
      @NonNull TextView itemTariffInternetCounterView, @NonNull TextView itemTariffMoreView,
      @NonNull TextView itemTariffPerMonthView,
      @NonNull TextView itemTariffPriceDescriptionView,
      @NonNull LinearLayout itemTariffPriceGroupView, @NonNull TextView itemTariffPriceView,
      @NonNull PromocodeTariffView itemTariffPromocodeView,
      @NonNull TextView itemTariffSmsCounterView, @NonNull LinearLayout itemTariffSocialGroupView,
      @NonNull HorizontalScrollView itemTariffSocialScrollGroupView,
      @NonNull TextView itemTariffTitleView) {
    this.rootView = rootView;
    this.itemTariffBandwidthCounterView = itemTariffBandwidthCounterView;
    this.itemTariffBottomFlowView = itemTariffBottomFlowView;
    this.itemTariffCallCounterView = itemTariffCallCounterView;
    this.itemTariffCounterFlowView = itemTariffCounterFlowView;
    this.itemTariffDescriptionSocialView = itemTariffDescriptionSocialView;
    this.itemTariffDescriptionView = itemTariffDescriptionView;
    this.itemTariffExpirationView = itemTariffExpirationView;
    this.itemTariffInternetCounterView = itemTariffInternetCounterView;
    this.itemTariffMoreView = itemTariffMoreView;
    this.itemTariffPerMonthView = itemTariffPerMonthView;
    this.itemTariffPriceDescriptionView = itemTariffPriceDescriptionView;
    this.itemTariffPriceGroupView = itemTariffPriceGroupView;
    this.itemTariffPriceView = itemTariffPriceView;
    this.itemTariffPromocodeView = itemTariffPromocodeView;
    this.itemTariffSmsCounterView = itemTariffSmsCounterView;
    this.itemTariffSocialGroupView = itemTariffSocialGroupView;
    this.itemTariffSocialScrollGroupView = itemTariffSocialScrollGroupView;
    this.itemTariffTitleView = itemTariffTitleView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card passed to the constructor, which is the same view that inflate produced or
    // that bind was given.
    return rootView;
  }

  @NonNull
  public static ItemTariffViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied until the card is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTariffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root from it, but
    // attachToRoot is always false; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.item_tariff_view, parent, false);
    if (attachToParent) {
      // parent is @Nullable, yet attachToParent true with a null parent fails here with a
      // NullPointerException; the one-argument overload avoids this by always passing false.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the card has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTariffViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    // The labeled block gives all eighteen lookups one shared failure path: a null result jumps
    // past the return, so code after the block only runs on failure.
    missingId: {
      id = R.id.item_tariff_bandwidth_counter_view;
      // findChildViewById is generic, so its result is assigned straight to a TextView. If the
      // view with this id has a different class, the implicit cast throws ClassCastException here
      // rather than yielding null.
      TextView itemTariffBandwidthCounterView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffBandwidthCounterView == null) {
        break missingId;
      }

      id = R.id.item_tariff_bottom_flow_view;
      Flow itemTariffBottomFlowView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffBottomFlowView == null) {
        break missingId;
      }

      id = R.id.item_tariff_call_counter_view;
      TextView itemTariffCallCounterView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffCallCounterView == null) {
        break missingId;
      }

      id = R.id.item_tariff_counter_flow_view;
      Flow itemTariffCounterFlowView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffCounterFlowView == null) {
        break missingId;
      }

      id = R.id.item_tariff_description_social_view;
      TextView itemTariffDescriptionSocialView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffDescriptionSocialView == null) {
        break missingId;
      }

      id = R.id.item_tariff_description_view;
      TextView itemTariffDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffDescriptionView == null) {
        break missingId;
      }

      id = R.id.item_tariff_expiration_view;
      TextView itemTariffExpirationView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffExpirationView == null) {
        break missingId;
      }

      id = R.id.item_tariff_internet_counter_view;
      TextView itemTariffInternetCounterView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffInternetCounterView == null) {
        break missingId;
      }

      id = R.id.item_tariff_more_view;
      TextView itemTariffMoreView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffMoreView == null) {
        break missingId;
      }

      id = R.id.item_tariff_per_month_view;
      TextView itemTariffPerMonthView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffPerMonthView == null) {
        break missingId;
      }

      id = R.id.item_tariff_price_description_view;
      TextView itemTariffPriceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffPriceDescriptionView == null) {
        break missingId;
      }

      id = R.id.item_tariff_price_group_view;
      LinearLayout itemTariffPriceGroupView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffPriceGroupView == null) {
        break missingId;
      }

      id = R.id.item_tariff_price_view;
      TextView itemTariffPriceView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffPriceView == null) {
        break missingId;
      }

      id = R.id.item_tariff_promocode_view;
      // The lookup also works for the project's own view class, with the same implicit cast as the
      // framework widgets above it.
      PromocodeTariffView itemTariffPromocodeView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffPromocodeView == null) {
        break missingId;
      }

      id = R.id.item_tariff_sms_counter_view;
      TextView itemTariffSmsCounterView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffSmsCounterView == null) {
        break missingId;
      }

      id = R.id.item_tariff_social_group_view;
      LinearLayout itemTariffSocialGroupView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffSocialGroupView == null) {
        break missingId;
      }

      id = R.id.item_tariff_social_scroll_group_view;
      HorizontalScrollView itemTariffSocialScrollGroupView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffSocialScrollGroupView == null) {
        break missingId;
      }

      id = R.id.item_tariff_title_view;
      TextView itemTariffTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffTitleView == null) {
        break missingId;
      }

      // bind accepts any View, but this cast throws ClassCastException unless the root is a
      // MaterialCardView. That check comes only after all eighteen children have been found.
      return new ItemTariffViewBinding((MaterialCardView) rootView, itemTariffBandwidthCounterView,
          itemTariffBottomFlowView, itemTariffCallCounterView, itemTariffCounterFlowView,
          itemTariffDescriptionSocialView, itemTariffDescriptionView, itemTariffExpirationView,
          itemTariffInternetCounterView, itemTariffMoreView, itemTariffPerMonthView,
          itemTariffPriceDescriptionView, itemTariffPriceGroupView, itemTariffPriceView,
          itemTariffPromocodeView, itemTariffSmsCounterView, itemTariffSocialGroupView,
          itemTariffSocialScrollGroupView, itemTariffTitleView);
    }
    // id still holds the value that failed. getResourceName turns it into "package:id/entry" form,
    // for example "ru.obmetra.idabonent:id/item_tariff_more_view".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null being returned, which keeps the @NonNull promise on
    // bind; the message ends with the resource name resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
