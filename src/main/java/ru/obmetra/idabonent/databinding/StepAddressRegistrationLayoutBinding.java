/*
 * Gives typed access to the views of step_address_registration_layout, whose root is a
 * ConstraintLayout. inflate hands the inflated root to bind, which finds five children by id in a
 * fixed order. Two of those children are included layouts, so bind wraps each one in its own
 * generated binding and stores that binding rather than the raw view. A missing child aborts with
 * a NullPointerException that names its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepAddressRegistrationLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView inputAddressContinueView;

  /**
   * Holds a binding, not a view, so the included layout's children are reached through that
   * binding's members.
   */
  @NonNull
  public final CompoundFindAddressViewBinding inputAddressFieldGroupView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding inputAddressProgressView;

  @NonNull
  public final TextView inputAddressTitleView;

  @NonNull
  public final Toolbar inputAddressToolbarView;

  public StepAddressRegistrationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView inputAddressContinueView,
      @NonNull CompoundFindAddressViewBinding inputAddressFieldGroupView,
      @NonNull CustomLoaderBackgroundViewBinding inputAddressProgressView,
      @NonNull TextView inputAddressTitleView, @NonNull Toolbar inputAddressToolbarView) {
    this.rootView = rootView;
    this.inputAddressContinueView = inputAddressContinueView;
    this.inputAddressFieldGroupView = inputAddressFieldGroupView;
    this.inputAddressProgressView = inputAddressProgressView;
    this.inputAddressTitleView = inputAddressTitleView;
    this.inputAddressToolbarView = inputAddressToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepAddressRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepAddressRegistrationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching can depend on attachToParent; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.step_address_registration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepAddressRegistrationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.input_address_continue_view;
      TextView inputAddressContinueView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressContinueView == null) {
        break missingId;
      }

      id = R.id.input_address_field_group_view;
      // Looked up as a plain View, because choosing the included layout's root type is left to the
      // nested binding's bind.
      View inputAddressFieldGroupView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressFieldGroupView == null) {
        break missingId;
      }
      // Built as soon as the lookup succeeds, before the progress, title and toolbar ids are
      // checked, so anything this call throws comes before their checks.
      CompoundFindAddressViewBinding binding_inputAddressFieldGroupView = CompoundFindAddressViewBinding.bind(inputAddressFieldGroupView);

      id = R.id.input_address_progress_view;
      View inputAddressProgressView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressProgressView == null) {
        break missingId;
      }
      // Same pattern as the field group: find the included view, then bind it before moving on to
      // the next id.
      CustomLoaderBackgroundViewBinding binding_inputAddressProgressView = CustomLoaderBackgroundViewBinding.bind(inputAddressProgressView);

      id = R.id.input_address_title_view;
      TextView inputAddressTitleView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressTitleView == null) {
        break missingId;
      }

      id = R.id.input_address_toolbar_view;
      Toolbar inputAddressToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (inputAddressToolbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws; the two nested bindings are
      // passed in place of their views.
      return new StepAddressRegistrationLayoutBinding((ConstraintLayout) rootView,
          inputAddressContinueView, binding_inputAddressFieldGroupView,
          binding_inputAddressProgressView, inputAddressTitleView, inputAddressToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id holds whichever lookup broke out of the block, so the message names the first missing
    // view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
