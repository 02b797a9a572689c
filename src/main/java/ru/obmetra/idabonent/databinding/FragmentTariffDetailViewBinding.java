/*
 * Holds typed references to the views of the fragment_tariff_detail_view resource, whose root is a
 * LinearLayout. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * twenty-five required children by id, one after another, in the order the fields are declared. On
 * full success it returns an immutable instance holding them all. The net, rings and sms sections
 * share one pattern of counter, description, divider and title views, with the net section
 * carrying an extra description and divider pair. The first absent child stops binding with a
 * NullPointerException naming it, so callers never see a partly filled instance.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentTariffDetailViewBinding implements ViewBinding {
  /**
   * Unlike the other two bindings here, the root is a LinearLayout, and getRoot returns it under
   * that type.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Its id carries a different prefix from the rest, item_tariff_expiration_view, and bind looks
   * it up by that exact id.
   */
  @NonNull
  public final TextView itemTariffExpirationView;

  @NonNull
  public final TextView tariffDetailChoiceActionView;

  @NonNull
  public final TextView tariffDetailDescriptionView;

  /**
   * Counter title and value form a pair; the rings and sms sections repeat the same pair with
   * their own ids.
   */
  @NonNull
  public final TextView tariffDetailNetCounterTitleView;

  @NonNull
  public final TextView tariffDetailNetCounterValueView;

  @NonNull
  public final TextView tariffDetailNetDescriptionView;

  /**
   * Typed as plain View, so any widget class under this id passes the lookup, and only View
   * methods are available on it.
   */
  @NonNull
  public final View tariffDetailNetDividerView;

  /**
   * This description and the social divider below exist only in the net section; rings and sms
   * have one description and one divider each.
   */
  @NonNull
  public final TextView tariffDetailNetSocialDescriptionView;

  @NonNull
  public final View tariffDetailNetSocialDividerView;

  @NonNull
  public final TextView tariffDetailNetTitleView;

  @NonNull
  public final TextView tariffDetailPerMonthView;

  /**
   * A LinearLayout of its own; the price and per-month text views are held separately, and no
   * containment between them is checked here.
   */
  @NonNull
  public final LinearLayout tariffDetailPriceGroupView;

  @NonNull
  public final TextView tariffDetailPriceView;

  @NonNull
  public final TextView tariffDetailRingsCounterTitleView;

  @NonNull
  public final TextView tariffDetailRingsCounterValueView;

  @NonNull
  public final TextView tariffDetailRingsDescriptionView;

  @NonNull
  public final View tariffDetailRingsDividerView;

  @NonNull
  public final TextView tariffDetailRingsTitleView;

  @NonNull
  public final TextView tariffDetailSmsCounterTitleView;

  @NonNull
  public final TextView tariffDetailSmsCounterValueView;

  @NonNull
  public final TextView tariffDetailSmsDescriptionView;

  @NonNull
  public final View tariffDetailSmsDividerView;

  @NonNull
  public final TextView tariffDetailSmsTitleView;

  @NonNull
  public final TextView tariffDetailTitleView;

  @NonNull
  public final Toolbar tariffDetailToolbarView;

  /**
   * The twenty-six parameters follow field order. Most share the TextView type, so swapped
   * arguments would still compile; the call in bind must keep exactly this order.
   */
  public FragmentTariffDetailViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTariffExpirationView,
      @NonNull TextView tariffDetailChoiceActionView,
      @NonNull TextView tariffDetailDescriptionView,
      @NonNull TextView tariffDetailNetCounterTitleView,
      @NonNull TextView tariffDetailNetCounterValueView,
      @NonNull TextView tariffDetailNetDescriptionView,
      @NonNull View tariffDetailNetDividerView,
      @NonNull TextView tariffDetailNetSocialDescriptionView,
      @NonNull View tariffDetailNetSocialDividerView, @NonNull TextView tariffDetailNetTitleView,
      @NonNull TextView tariffDetailPerMonthView,
      @NonNull LinearLayout tariffDetailPriceGroupView, @NonNull TextView tariffDetailPriceView,
      @NonNull TextView tariffDetailRingsCounterTitleView,
      @NonNull TextView tariffDetailRingsCounterValueView,
      @NonNull TextView tariffDetailRingsDescriptionView, @NonNull View tariffDetailRingsDividerView,
      @NonNull TextView tariffDetailRingsTitleView,
      @NonNull TextView tariffDetailSmsCounterTitleView,
      @NonNull TextView tariffDetailSmsCounterValueView,
      @NonNull TextView tariffDetailSmsDescriptionView, @NonNull View tariffDetailSmsDividerView,
      @NonNull TextView tariffDetailSmsTitleView, @NonNull TextView tariffDetailTitleView,
      @NonNull Toolbar tariffDetailToolbarView) {
    // Plain assignments with no null checks; values are trusted to come from bind.
    this.rootView = rootView;
    this.itemTariffExpirationView = itemTariffExpirationView;
    this.tariffDetailChoiceActionView = tariffDetailChoiceActionView;
    this.tariffDetailDescriptionView = tariffDetailDescriptionView;
    this.tariffDetailNetCounterTitleView = tariffDetailNetCounterTitleView;
    this.tariffDetailNetCounterValueView = tariffDetailNetCounterValueView;
    this.tariffDetailNetDescriptionView = tariffDetailNetDescriptionView;
    this.tariffDetailNetDividerView = tariffDetailNetDividerView;
    this.tariffDetailNetSocialDescriptionView = tariffDetailNetSocialDescriptionView;
    this.tariffDetailNetSocialDividerView = tariffDetailNetSocialDividerView;
    this.tariffDetailNetTitleView = tariffDetailNetTitleView;
    this.tariffDetailPerMonthView = tariffDetailPerMonthView;
    this.tariffDetailPriceGroupView = tariffDetailPriceGroupView;
    this.tariffDetailPriceView = tariffDetailPriceView;
    this.tariffDetailRingsCounterTitleView = tariffDetailRingsCounterTitleView;
    this.tariffDetailRingsCounterValueView = tariffDetailRingsCounterValueView;
    this.tariffDetailRingsDescriptionView = tariffDetailRingsDescriptionView;
    this.tariffDetailRingsDividerView = tariffDetailRingsDividerView;
    this.tariffDetailRingsTitleView = tariffDetailRingsTitleView;
    this.tariffDetailSmsCounterTitleView = tariffDetailSmsCounterTitleView;
    this.tariffDetailSmsCounterValueView = tariffDetailSmsCounterValueView;
    this.tariffDetailSmsDescriptionView = tariffDetailSmsDescriptionView;
    this.tariffDetailSmsDividerView = tariffDetailSmsDividerView;
    this.tariffDetailSmsTitleView = tariffDetailSmsTitleView;
    this.tariffDetailTitleView = tariffDetailTitleView;
    this.tariffDetailToolbarView = tariffDetailToolbarView;
  }

  /**
   * Returns the LinearLayout type rather than View, so callers can use layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params at inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails at addView, because parent is used
   * without a check.
   */
  @NonNull
  public static FragmentTariffDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root even when parent is given;
    // with true it would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_tariff_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind any tree inflated from this layout. A root that is not a LinearLayout fails only at
   * the final cast, after every lookup has succeeded.
   */
  @NonNull
  public static FragmentTariffDetailViewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below with its id.
    int id;
    missingId: {
      // Every step first writes id and then looks it up, so after a break id holds exactly the id
      // that failed.
      id = R.id.item_tariff_expiration_view;
      TextView itemTariffExpirationView = ViewBindings.findChildViewById(rootView, id);
      if (itemTariffExpirationView == null) {
        break missingId;
      }

      // A lookup whose child exists but has another class throws ClassCastException from the
      // generic cast, not the missing-view error.
      id = R.id.tariff_detail_choice_action_view;
      TextView tariffDetailChoiceActionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailChoiceActionView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_description_view;
      TextView tariffDetailDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailDescriptionView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_net_counter_title_view;
      TextView tariffDetailNetCounterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetCounterTitleView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_net_counter_value_view;
      TextView tariffDetailNetCounterValueView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetCounterValueView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_net_description_view;
      TextView tariffDetailNetDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetDescriptionView == null) {
        break missingId;
      }

      // Dividers are looked up as View, so this step can only fail by absence, never by type.
      id = R.id.tariff_detail_net_divider_view;
      View tariffDetailNetDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetDividerView == null) {
        break missingId;
      }

      // The social description and divider are checked just like the others, so a layout without
      // them cannot be bound at all.
      id = R.id.tariff_detail_net_social_description_view;
      TextView tariffDetailNetSocialDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetSocialDescriptionView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_net_social_divider_view;
      View tariffDetailNetSocialDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetSocialDividerView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_net_title_view;
      TextView tariffDetailNetTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailNetTitleView == null) {
        break missingId;
      }

      // Per-month and price lookups both target TextView; the price group between them targets
      // LinearLayout.
      id = R.id.tariff_detail_per_month_view;
      TextView tariffDetailPerMonthView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailPerMonthView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_price_group_view;
      LinearLayout tariffDetailPriceGroupView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailPriceGroupView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_price_view;
      TextView tariffDetailPriceView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailPriceView == null) {
        break missingId;
      }

      // The rings section repeats the net order: counter title, counter value, description,
      // divider, then section title.
      id = R.id.tariff_detail_rings_counter_title_view;
      TextView tariffDetailRingsCounterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailRingsCounterTitleView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_rings_counter_value_view;
      TextView tariffDetailRingsCounterValueView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailRingsCounterValueView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_rings_description_view;
      TextView tariffDetailRingsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailRingsDescriptionView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_rings_divider_view;
      View tariffDetailRingsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailRingsDividerView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_rings_title_view;
      TextView tariffDetailRingsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailRingsTitleView == null) {
        break missingId;
      }

      // The sms section follows the same five-step order as rings.
      id = R.id.tariff_detail_sms_counter_title_view;
      TextView tariffDetailSmsCounterTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailSmsCounterTitleView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_sms_counter_value_view;
      TextView tariffDetailSmsCounterValueView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailSmsCounterValueView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_sms_description_view;
      TextView tariffDetailSmsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailSmsDescriptionView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_sms_divider_view;
      View tariffDetailSmsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailSmsDividerView == null) {
        break missingId;
      }

      id = R.id.tariff_detail_sms_title_view;
      TextView tariffDetailSmsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailSmsTitleView == null) {
        break missingId;
      }

      // The screen title is checked only after all three sections.
      id = R.id.tariff_detail_title_view;
      TextView tariffDetailTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailTitleView == null) {
        break missingId;
      }

      // The last lookup. If only the toolbar is absent, all twenty-four earlier lookups succeed,
      // then id is tariff_detail_toolbar_view at the break.
      id = R.id.tariff_detail_toolbar_view;
      Toolbar tariffDetailToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (tariffDetailToolbarView == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters one for one, and rootView is cast to
      // LinearLayout only at this point.
      return new FragmentTariffDetailViewBinding((LinearLayout) rootView, itemTariffExpirationView,
          tariffDetailChoiceActionView, tariffDetailDescriptionView,
          tariffDetailNetCounterTitleView, tariffDetailNetCounterValueView,
          tariffDetailNetDescriptionView, tariffDetailNetDividerView,
          tariffDetailNetSocialDescriptionView, tariffDetailNetSocialDividerView,
          tariffDetailNetTitleView, tariffDetailPerMonthView, tariffDetailPriceGroupView,
          tariffDetailPriceView, tariffDetailRingsCounterTitleView,
          tariffDetailRingsCounterValueView, tariffDetailRingsDescriptionView,
          tariffDetailRingsDividerView, tariffDetailRingsTitleView,
          tariffDetailSmsCounterTitleView, tariffDetailSmsCounterValueView,
          tariffDetailSmsDescriptionView, tariffDetailSmsDividerView, tariffDetailSmsTitleView,
          tariffDetailTitleView, tariffDetailToolbarView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, e.g.
    // ru.obmetra.idabonent:id/tariff_detail_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException whichever child is missing; only the message
    // tells the children apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
