/*
 * Binds the step_tariff_layout resource to final, typed references for a screen of tariff details:
 * eleven text views, a card, an image indicator, two CompoundFieldArrowRightView rows, a toolbar
 * and an included loader wrapped in its own binding. Callers use one of the inflate overloads or
 * hand an inflated root to bind; every path ends in bind, which checks sixteen child ids one after
 * another. A binding is built only when all of them are found, and its references never change
 * afterwards. getRoot returns the ConstraintLayout root.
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

import com.google.android.material.card.MaterialCardView;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.CompoundFieldArrowRightView;

public final class StepTariffLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tariffAddressTextView;

  @NonNull
  public final MaterialCardView tariffCardView;

  @NonNull
  public final TextView tariffContinueActionView;

  @NonNull
  public final ImageView tariffEsimIndicatorView;

  @NonNull
  public final TextView tariffIdSimTextView;

  /**
   * Unlike the other fields this holds a binding, not a view, so the loader's own children are
   * reached through it.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding tariffLoadingView;

  @NonNull
  public final TextView tariffMnpActionView;

  @NonNull
  public final TextView tariffNameTextView;

  @NonNull
  public final TextView tariffOperatorTextView;

  @NonNull
  public final TextView tariffPhoneTextView;

  @NonNull
  public final TextView tariffPriceTextView;

  /**
   * Typed as the custom row view, so its own API is available without a cast; the same holds for
   * the next field.
   */
  @NonNull
  public final CompoundFieldArrowRightView tariffSelectRegionActionView;

  @NonNull
  public final CompoundFieldArrowRightView tariffSelectTariffActionView;

  @NonNull
  public final TextView tariffStepTextView;

  @NonNull
  public final TextView tariffTitleView;

  @NonNull
  public final Toolbar tariffToolbarView;

  /**
   * All seventeen references are stored as given; nothing here checks them, so the guarantee that
   * none is null comes only from bind.
   */
  public StepTariffLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tariffAddressTextView, @NonNull MaterialCardView tariffCardView,
      @NonNull TextView tariffContinueActionView, @NonNull ImageView tariffEsimIndicatorView,
      @NonNull TextView tariffIdSimTextView,
      @NonNull CustomLoaderBackgroundViewBinding tariffLoadingView,
      @NonNull TextView tariffMnpActionView, @NonNull TextView tariffNameTextView,
      @NonNull TextView tariffOperatorTextView, @NonNull TextView tariffPhoneTextView,
      @NonNull TextView tariffPriceTextView,
      @NonNull CompoundFieldArrowRightView tariffSelectRegionActionView,
      @NonNull CompoundFieldArrowRightView tariffSelectTariffActionView,
      @NonNull TextView tariffStepTextView, @NonNull TextView tariffTitleView,
      @NonNull Toolbar tariffToolbarView) {
    this.rootView = rootView;
    this.tariffAddressTextView = tariffAddressTextView;
    this.tariffCardView = tariffCardView;
    this.tariffContinueActionView = tariffContinueActionView;
    this.tariffEsimIndicatorView = tariffEsimIndicatorView;
    this.tariffIdSimTextView = tariffIdSimTextView;
    this.tariffLoadingView = tariffLoadingView;
    this.tariffMnpActionView = tariffMnpActionView;
    this.tariffNameTextView = tariffNameTextView;
    this.tariffOperatorTextView = tariffOperatorTextView;
    this.tariffPhoneTextView = tariffPhoneTextView;
    this.tariffPriceTextView = tariffPriceTextView;
    this.tariffSelectRegionActionView = tariffSelectRegionActionView;
    this.tariffSelectTariffActionView = tariffSelectTariffActionView;
    this.tariffStepTextView = tariffStepTextView;
    this.tariffTitleView = tariffTitleView;
    this.tariffToolbarView = tariffToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepTariffLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepTariffLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; attaching is done separately below so the
    // inflater returns the layout root instead of the parent.
    View root = inflater.inflate(R.layout.step_tariff_layout, parent, false);
    // Attaching requires a non-null parent, since addView on a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepTariffLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step assigns id first and breaks on null, so after a break id names the one view that
    // was absent.
    missingId: {
      id = R.id.tariff_address_text_view;
      TextView tariffAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffAddressTextView == null) {
        break missingId;
      }

      id = R.id.tariff_card_view;
      // The generic lookup result is cast when stored, so a view with this id that is not a
      // MaterialCardView throws ClassCastException here; for example, a missing tariff_card_view
      // ends bind at this check, and the fourteen lookups after it are skipped.
      MaterialCardView tariffCardView = ViewBindings.findChildViewById(rootView, id);
      if (tariffCardView == null) {
        break missingId;
      }

      id = R.id.tariff_continue_action_view;
      TextView tariffContinueActionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffContinueActionView == null) {
        break missingId;
      }

      id = R.id.tariff_esim_indicator_view;
      ImageView tariffEsimIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (tariffEsimIndicatorView == null) {
        break missingId;
      }

      id = R.id.tariff_id_sim_text_view;
      TextView tariffIdSimTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffIdSimTextView == null) {
        break missingId;
      }

      id = R.id.tariff_loading_view;
      View tariffLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tariffLoadingView == null) {
        break missingId;
      }
      // The loader include is bound the moment it is found, so that call completes before
      // tariff_mnp_action_view is looked up.
      CustomLoaderBackgroundViewBinding binding_tariffLoadingView = CustomLoaderBackgroundViewBinding.bind(tariffLoadingView);

      id = R.id.tariff_mnp_action_view;
      TextView tariffMnpActionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffMnpActionView == null) {
        break missingId;
      }

      id = R.id.tariff_name_text_view;
      TextView tariffNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffNameTextView == null) {
        break missingId;
      }

      id = R.id.tariff_operator_text_view;
      TextView tariffOperatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffOperatorTextView == null) {
        break missingId;
      }

      id = R.id.tariff_phone_text_view;
      TextView tariffPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffPhoneTextView == null) {
        break missingId;
      }

      id = R.id.tariff_price_text_view;
      TextView tariffPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffPriceTextView == null) {
        break missingId;
      }

      id = R.id.tariff_select_region_action_view;
      // Both arrow rows must resolve to CompoundFieldArrowRightView; a plain view carrying either
      // id fails with a ClassCastException at this assignment, not with the missing-view message.
      CompoundFieldArrowRightView tariffSelectRegionActionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffSelectRegionActionView == null) {
        break missingId;
      }

      id = R.id.tariff_select_tariff_action_view;
      CompoundFieldArrowRightView tariffSelectTariffActionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffSelectTariffActionView == null) {
        break missingId;
      }

      id = R.id.tariff_step_text_view;
      TextView tariffStepTextView = ViewBindings.findChildViewById(rootView, id);
      if (tariffStepTextView == null) {
        break missingId;
      }

      id = R.id.tariff_title_view;
      TextView tariffTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffTitleView == null) {
        break missingId;
      }

      id = R.id.tariff_toolbar_view;
      Toolbar tariffToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (tariffToolbarView == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root cast then requires it to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new StepTariffLayoutBinding((ConstraintLayout) rootView, tariffAddressTextView,
          tariffCardView, tariffContinueActionView, tariffEsimIndicatorView, tariffIdSimTextView,
          binding_tariffLoadingView, tariffMnpActionView, tariffNameTextView, tariffOperatorTextView,
          tariffPhoneTextView, tariffPriceTextView, tariffSelectRegionActionView,
          tariffSelectTariffActionView, tariffStepTextView, tariffTitleView, tariffToolbarView);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/tariff_toolbar_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
