/*
 * Binds the step_select_identification screen, where the user picks a way to identify: a scan
 * action, three sign-in buttons each wrapped in its own nested binding, a Flow helper, title and
 * description texts, a loader binding and a toolbar. inflate builds the tree and passes its root
 * to bind. bind searches the ten required ids in declaration order. It builds each nested binding
 * right after its view is found and creates the instance only if all are present. On the first gap
 * it throws with that id's resource name, discarding any nested bindings already made.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepSelectIdentificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView selectIdentificationActionScanView;

  /**
   * One of three sign-button fields, each holding a nested binding built from an included view
   * rather than the view itself.
   */
  @NonNull
  public final ButtonGosuslugiSignViewBinding selectIdentificationActionSignGosuslugiView;

  @NonNull
  public final ButtonMobileSignViewBinding selectIdentificationActionSignMobileView;

  @NonNull
  public final ButtonSberSignViewBinding selectIdentificationActionSignSberView;

  /**
   * Typed as the ConstraintLayout Flow helper, not a plain view, so Flow methods are callable on
   * it without a cast.
   */
  @NonNull
  public final Flow selectIdentificationActionsFlowView;

  @NonNull
  public final TextView selectIdentificationDescriptionView;

  /**
   * Nested binding over the view at select_identification_loading_view.
   */
  @NonNull
  public final CustomLoaderWhiteBackgroundViewBinding selectIdentificationLoadingView;

  @NonNull
  public final TextView selectIdentificationTitleView;

  @NonNull
  public final Toolbar selectIdentificationToolbarView;

  /**
   * Ten parameters: rootView first, then every child in field declaration order. Four of them are
   * nested bindings, not views, so passing a raw view in their place does not compile.
   */
  public StepSelectIdentificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView selectIdentificationActionScanView,
      @NonNull ButtonGosuslugiSignViewBinding selectIdentificationActionSignGosuslugiView,
      @NonNull ButtonMobileSignViewBinding selectIdentificationActionSignMobileView,
      @NonNull ButtonSberSignViewBinding selectIdentificationActionSignSberView,
      @NonNull Flow selectIdentificationActionsFlowView,
      @NonNull TextView selectIdentificationDescriptionView,
      @NonNull CustomLoaderWhiteBackgroundViewBinding selectIdentificationLoadingView,
      @NonNull TextView selectIdentificationTitleView,
      @NonNull Toolbar selectIdentificationToolbarView) {
    this.rootView = rootView;
    this.selectIdentificationActionScanView = selectIdentificationActionScanView;
    this.selectIdentificationActionSignGosuslugiView = selectIdentificationActionSignGosuslugiView;
    this.selectIdentificationActionSignMobileView = selectIdentificationActionSignMobileView;
    this.selectIdentificationActionSignSberView = selectIdentificationActionSignSberView;
    this.selectIdentificationActionsFlowView = selectIdentificationActionsFlowView;
    this.selectIdentificationDescriptionView = selectIdentificationDescriptionView;
    this.selectIdentificationLoadingView = selectIdentificationLoadingView;
    this.selectIdentificationTitleView = selectIdentificationTitleView;
    this.selectIdentificationToolbarView = selectIdentificationToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepSelectIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepSelectIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater in every case; attachment is handled manually below.
    View root = inflater.inflate(R.layout.step_select_identification, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepSelectIdentificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ten checks run in field order, and the first absent id ends the search.
    missingId: {
      id = R.id.select_identification_action_scan_view;
      TextView selectIdentificationActionScanView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationActionScanView == null) {
        break missingId;
      }

      id = R.id.select_identification_action_sign_gosuslugi_view;
      View selectIdentificationActionSignGosuslugiView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationActionSignGosuslugiView == null) {
        break missingId;
      }
      // Built as soon as its view is found. If a later lookup fails, for example the mobile button
      // view, this binding is simply dropped along with the partial work.
      ButtonGosuslugiSignViewBinding binding_selectIdentificationActionSignGosuslugiView = ButtonGosuslugiSignViewBinding.bind(selectIdentificationActionSignGosuslugiView);

      id = R.id.select_identification_action_sign_mobile_view;
      View selectIdentificationActionSignMobileView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationActionSignMobileView == null) {
        break missingId;
      }
      // Second nested sign-button binding. An exception from this bind stops the search before the
      // third button is looked up.
      ButtonMobileSignViewBinding binding_selectIdentificationActionSignMobileView = ButtonMobileSignViewBinding.bind(selectIdentificationActionSignMobileView);

      id = R.id.select_identification_action_sign_sber_view;
      View selectIdentificationActionSignSberView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationActionSignSberView == null) {
        break missingId;
      }
      // Third and last sign-button binding; it is complete before the Flow helper is searched.
      ButtonSberSignViewBinding binding_selectIdentificationActionSignSberView = ButtonSberSignViewBinding.bind(selectIdentificationActionSignSberView);

      id = R.id.select_identification_actions_flow_view;
      // A Flow is a virtual helper, but it still needs its own id in the layout, or the search
      // stops here.
      Flow selectIdentificationActionsFlowView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationActionsFlowView == null) {
        break missingId;
      }

      id = R.id.select_identification_description_view;
      TextView selectIdentificationDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationDescriptionView == null) {
        break missingId;
      }

      id = R.id.select_identification_loading_view;
      View selectIdentificationLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationLoadingView == null) {
        break missingId;
      }
      // Fourth nested binding in this method. Any failure inside it ends bind before the title and
      // toolbar are checked.
      CustomLoaderWhiteBackgroundViewBinding binding_selectIdentificationLoadingView = CustomLoaderWhiteBackgroundViewBinding.bind(selectIdentificationLoadingView);

      id = R.id.select_identification_title_view;
      TextView selectIdentificationTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationTitleView == null) {
        break missingId;
      }

      id = R.id.select_identification_toolbar_view;
      Toolbar selectIdentificationToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (selectIdentificationToolbarView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and runs only after all ten lookups
      // and four nested binds succeed.
      return new StepSelectIdentificationBinding((ConstraintLayout) rootView,
          selectIdentificationActionScanView, binding_selectIdentificationActionSignGosuslugiView,
          binding_selectIdentificationActionSignMobileView,
          binding_selectIdentificationActionSignSberView, selectIdentificationActionsFlowView,
          selectIdentificationDescriptionView, binding_selectIdentificationLoadingView,
          selectIdentificationTitleView, selectIdentificationToolbarView);
    }
    // Converts the id left by the failed step into its resource name, for example the entry
    // select_identification_title_view when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names exactly one id, the earliest absent one in check order, even when several
    // are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
