/*
 * Exposes the fourteen child views of R.layout.fragment_mnp_implement_transfer_view as typed final
 * fields: a title, toolbar, scroll view, action text, agreement text, an included loader layout,
 * and four hint and value text pairs for date, number, operator and region. The inflate overloads
 * create the view tree from the layout and pass it to bind. bind looks up each child by id, in a
 * fixed order, wraps the loader in its own binding and calls the constructor. If any child is
 * absent it throws NullPointerException with that id's resource name, so a returned binding has
 * every field filled.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

/**
 * A new instance is needed for each inflated tree, since each field points at a view of exactly
 * one tree.
 */
public final class FragmentMnpImplementTransferViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mnpImplementTransferActionView;

  @NonNull
  public final TextView mnpImplementTransferAgreementTextView;

  /**
   * Hint and value views come in pairs per item: this one and the date text below, then number,
   * operator and region pairs in the same pattern.
   */
  @NonNull
  public final TextView mnpImplementTransferDateHintView;

  @NonNull
  public final TextView mnpImplementTransferDateTextView;

  @NonNull
  public final TextView mnpImplementTransferNumberHintView;

  @NonNull
  public final TextView mnpImplementTransferNumberTextView;

  @NonNull
  public final TextView mnpImplementTransferOperatorHintView;

  @NonNull
  public final TextView mnpImplementTransferOperatorTextView;

  /**
   * Binding of the included loader layout, created in bind from the view under
   * mnp_implement_transfer_progress_view.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding mnpImplementTransferProgressView;

  @NonNull
  public final TextView mnpImplementTransferRegionHintView;

  @NonNull
  public final TextView mnpImplementTransferRegionTextView;

  /**
   * Typed as ScrollView, so the view with this id in the layout must be a ScrollView or a
   * subclass.
   */
  @NonNull
  public final ScrollView mnpImplementTransferScrollView;

  @NonNull
  public final TextView mnpImplementTransferTitleView;

  @NonNull
  public final Toolbar mnpImplementTransferToolbarView;

  /**
   * Stores the arguments unchanged; bind calls it only after every lookup has succeeded, and other
   * callers must supply views from the same tree.
   */
  public FragmentMnpImplementTransferViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mnpImplementTransferActionView,
      @NonNull TextView mnpImplementTransferAgreementTextView,
      @NonNull TextView mnpImplementTransferDateHintView,
      @NonNull TextView mnpImplementTransferDateTextView,
      @NonNull TextView mnpImplementTransferNumberHintView,
      @NonNull TextView mnpImplementTransferNumberTextView,
      @NonNull TextView mnpImplementTransferOperatorHintView,
      @NonNull TextView mnpImplementTransferOperatorTextView,
      @NonNull CustomLoaderBackgroundViewBinding mnpImplementTransferProgressView,
      @NonNull TextView mnpImplementTransferRegionHintView,
      @NonNull TextView mnpImplementTransferRegionTextView,
      @NonNull ScrollView mnpImplementTransferScrollView,
      @NonNull TextView mnpImplementTransferTitleView,
      @NonNull Toolbar mnpImplementTransferToolbarView) {
    this.rootView = rootView;
    this.mnpImplementTransferActionView = mnpImplementTransferActionView;
    this.mnpImplementTransferAgreementTextView = mnpImplementTransferAgreementTextView;
    this.mnpImplementTransferDateHintView = mnpImplementTransferDateHintView;
    this.mnpImplementTransferDateTextView = mnpImplementTransferDateTextView;
    this.mnpImplementTransferNumberHintView = mnpImplementTransferNumberHintView;
    this.mnpImplementTransferNumberTextView = mnpImplementTransferNumberTextView;
    this.mnpImplementTransferOperatorHintView = mnpImplementTransferOperatorHintView;
    this.mnpImplementTransferOperatorTextView = mnpImplementTransferOperatorTextView;
    this.mnpImplementTransferProgressView = mnpImplementTransferProgressView;
    this.mnpImplementTransferRegionHintView = mnpImplementTransferRegionHintView;
    this.mnpImplementTransferRegionTextView = mnpImplementTransferRegionTextView;
    this.mnpImplementTransferScrollView = mnpImplementTransferScrollView;
    this.mnpImplementTransferTitleView = mnpImplementTransferTitleView;
    this.mnpImplementTransferToolbarView = mnpImplementTransferToolbarView;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root comes
   * back detached.
   */
  @NonNull
  public static FragmentMnpImplementTransferViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a null parent fails at parent.addView, so that combination needs a
   * real parent.
   */
  @NonNull
  public static FragmentMnpImplementTransferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches; the parent only shapes the root's layout
    // parameters, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_mnp_implement_transfer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMnpImplementTransferViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once control leaves the block it names the view that could
    // not be found.
    int id;
    // A break from any check jumps past the return to the error code after the block.
    missingId: {
      id = R.id.mnp_implement_transfer_action_view;
      TextView mnpImplementTransferActionView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferActionView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_agreement_text_view;
      TextView mnpImplementTransferAgreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferAgreementTextView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_date_hint_view;
      TextView mnpImplementTransferDateHintView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferDateHintView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_date_text_view;
      TextView mnpImplementTransferDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferDateTextView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_number_hint_view;
      TextView mnpImplementTransferNumberHintView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferNumberHintView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_number_text_view;
      TextView mnpImplementTransferNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferNumberTextView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_operator_hint_view;
      TextView mnpImplementTransferOperatorHintView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferOperatorHintView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_operator_text_view;
      TextView mnpImplementTransferOperatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferOperatorTextView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_progress_view;
      View mnpImplementTransferProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferProgressView == null) {
        break missingId;
      }
      // Runs only once the included view was found, and may itself throw if that layout is missing
      // a view it requires.
      CustomLoaderBackgroundViewBinding binding_mnpImplementTransferProgressView = CustomLoaderBackgroundViewBinding.bind(mnpImplementTransferProgressView);

      id = R.id.mnp_implement_transfer_region_hint_view;
      TextView mnpImplementTransferRegionHintView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferRegionHintView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_region_text_view;
      TextView mnpImplementTransferRegionTextView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferRegionTextView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_scroll_view;
      ScrollView mnpImplementTransferScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferScrollView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_title_view;
      TextView mnpImplementTransferTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferTitleView == null) {
        break missingId;
      }

      id = R.id.mnp_implement_transfer_toolbar_view;
      Toolbar mnpImplementTransferToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (mnpImplementTransferToolbarView == null) {
        break missingId;
      }

      // Requires the root of the tree to be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentMnpImplementTransferViewBinding((ConstraintLayout) rootView,
          mnpImplementTransferActionView, mnpImplementTransferAgreementTextView,
          mnpImplementTransferDateHintView, mnpImplementTransferDateTextView,
          mnpImplementTransferNumberHintView, mnpImplementTransferNumberTextView,
          mnpImplementTransferOperatorHintView, mnpImplementTransferOperatorTextView,
          binding_mnpImplementTransferProgressView, mnpImplementTransferRegionHintView,
          mnpImplementTransferRegionTextView, mnpImplementTransferScrollView,
          mnpImplementTransferTitleView, mnpImplementTransferToolbarView);
    }
    // Example: without mnp_implement_transfer_scroll_view, all earlier lookups succeed, id keeps
    // that scroll view's id, and the message ends with a name of the form
    // package:id/mnp_implement_transfer_scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
