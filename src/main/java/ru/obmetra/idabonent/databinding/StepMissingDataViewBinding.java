/*
 * Gives typed access to the step_missing_data_view layout: a title, a toolbar, a scrollable field
 * group with an address input and hint, sex selection through a TextInputLayout with an
 * AutoCompleteTextView, an accept action and a loader area. The inflate overloads build the tree
 * and pass it to bind. bind looks up all ten children by id in a fixed order and throws on the
 * first one absent. This means a returned instance never has a missing field, and the loader is
 * exposed as a nested CustomLoaderBackgroundViewBinding.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.obmetra.idabonent.R;

public final class StepMissingDataViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView missingDataAcceptActionView;

  @NonNull
  public final AppCompatEditText missingDataAddressEditView;

  @NonNull
  public final TextView missingDataAddressHintView;

  /**
   * The scroll container is found by its own id, alongside the fields inside it; each lookup
   * searches the whole tree under the root, so nesting does not affect it.
   */
  @NonNull
  public final ScrollView missingDataFieldsGroupView;

  /**
   * Holds the binding built from the loader container, not the container view.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding missingDataProgressView;

  @NonNull
  public final TextView missingDataSelectGenderHintView;

  /**
   * The AutoCompleteTextView and the TextInputLayout below are bound separately, each by its own
   * id, so callers can reach the text input and its surrounding layout independently.
   */
  @NonNull
  public final AutoCompleteTextView missingDataSexAutoCompleteView;

  @NonNull
  public final TextInputLayout missingDataSexEditView;

  @NonNull
  public final TextView missingDataTitleView;

  @NonNull
  public final Toolbar missingDataToolbarView;

  /**
   * Assigns references without any checks; bind is what guarantees that every argument exists.
   */
  public StepMissingDataViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView missingDataAcceptActionView,
      @NonNull AppCompatEditText missingDataAddressEditView,
      @NonNull TextView missingDataAddressHintView, @NonNull ScrollView missingDataFieldsGroupView,
      @NonNull CustomLoaderBackgroundViewBinding missingDataProgressView,
      @NonNull TextView missingDataSelectGenderHintView,
      @NonNull AutoCompleteTextView missingDataSexAutoCompleteView,
      @NonNull TextInputLayout missingDataSexEditView, @NonNull TextView missingDataTitleView,
      @NonNull Toolbar missingDataToolbarView) {
    this.rootView = rootView;
    this.missingDataAcceptActionView = missingDataAcceptActionView;
    this.missingDataAddressEditView = missingDataAddressEditView;
    this.missingDataAddressHintView = missingDataAddressHintView;
    this.missingDataFieldsGroupView = missingDataFieldsGroupView;
    this.missingDataProgressView = missingDataProgressView;
    this.missingDataSelectGenderHintView = missingDataSelectGenderHintView;
    this.missingDataSexAutoCompleteView = missingDataSexAutoCompleteView;
    this.missingDataSexEditView = missingDataSexEditView;
    this.missingDataTitleView = missingDataTitleView;
    this.missingDataToolbarView = missingDataToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepMissingDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepMissingDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attachment is handled by the check that
    // follows.
    View root = inflater.inflate(R.layout.step_missing_data_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepMissingDataViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is updated before every lookup so that a break leaves it holding the id that failed.
      id = R.id.missing_data_accept_action_view;
      TextView missingDataAcceptActionView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataAcceptActionView == null) {
        break missingId;
      }

      id = R.id.missing_data_address_edit_view;
      AppCompatEditText missingDataAddressEditView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataAddressEditView == null) {
        break missingId;
      }

      id = R.id.missing_data_address_hint_view;
      TextView missingDataAddressHintView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataAddressHintView == null) {
        break missingId;
      }

      id = R.id.missing_data_fields_group_view;
      ScrollView missingDataFieldsGroupView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataFieldsGroupView == null) {
        break missingId;
      }

      id = R.id.missing_data_progress_view;
      View missingDataProgressView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataProgressView == null) {
        break missingId;
      }
      // Built once the container is found, before the later lookups; if a later view is missing,
      // this nested binding is dropped along with the rest.
      CustomLoaderBackgroundViewBinding binding_missingDataProgressView = CustomLoaderBackgroundViewBinding.bind(missingDataProgressView);

      id = R.id.missing_data_select_gender_hint_view;
      TextView missingDataSelectGenderHintView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataSelectGenderHintView == null) {
        break missingId;
      }

      id = R.id.missing_data_sex_auto_complete_view;
      AutoCompleteTextView missingDataSexAutoCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataSexAutoCompleteView == null) {
        break missingId;
      }

      id = R.id.missing_data_sex_edit_view;
      TextInputLayout missingDataSexEditView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataSexEditView == null) {
        break missingId;
      }

      id = R.id.missing_data_title_view;
      TextView missingDataTitleView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataTitleView == null) {
        break missingId;
      }

      id = R.id.missing_data_toolbar_view;
      Toolbar missingDataToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (missingDataToolbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException rather than
      // the missing-view error.
      return new StepMissingDataViewBinding((ConstraintLayout) rootView,
          missingDataAcceptActionView, missingDataAddressEditView, missingDataAddressHintView,
          missingDataFieldsGroupView, binding_missingDataProgressView,
          missingDataSelectGenderHintView, missingDataSexAutoCompleteView, missingDataSexEditView,
          missingDataTitleView, missingDataToolbarView);
    }
    // If, for example, the sex input layout is absent, the message ends with
    // "ru.obmetra.idabonent:id/missing_data_sex_edit_view", the full name that getResourceName
    // gives for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
