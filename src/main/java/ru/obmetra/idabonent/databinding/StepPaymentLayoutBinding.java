/*
 * Binds the step_payment_layout view tree to typed fields: a pay action, name and sum hint and
 * value text views, a title, a toolbar and a nested loader binding. Callers either inflate the
 * layout or pass an existing root to bind. bind resolves the eight required children in field
 * order and returns a binding only if every one is present. Otherwise it throws for the first
 * missing ID and leaves the later children unchecked.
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

public final class StepPaymentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView paymentActionPayView;

  @NonNull
  public final TextView paymentNameHintView;

  @NonNull
  public final TextView paymentNameValueView;

  /**
   * Unlike the text fields, this one is a nested binding over the progress child, whose own views
   * are reached through its fields.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding paymentProgressView;

  @NonNull
  public final TextView paymentSumHintView;

  @NonNull
  public final TextView paymentSumValueView;

  @NonNull
  public final TextView paymentTitleView;

  @NonNull
  public final Toolbar paymentToolbarView;

  /**
   * Accepts any references without checking them, so code that calls it directly skips the
   * presence checks done in bind.
   */
  public StepPaymentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView paymentActionPayView, @NonNull TextView paymentNameHintView,
      @NonNull TextView paymentNameValueView,
      @NonNull CustomLoaderBackgroundViewBinding paymentProgressView,
      @NonNull TextView paymentSumHintView, @NonNull TextView paymentSumValueView,
      @NonNull TextView paymentTitleView, @NonNull Toolbar paymentToolbarView) {
    this.rootView = rootView;
    this.paymentActionPayView = paymentActionPayView;
    this.paymentNameHintView = paymentNameHintView;
    this.paymentNameValueView = paymentNameValueView;
    this.paymentProgressView = paymentProgressView;
    this.paymentSumHintView = paymentSumHintView;
    this.paymentSumValueView = paymentSumValueView;
    this.paymentTitleView = paymentTitleView;
    this.paymentToolbarView = paymentToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout the binding was built on, the top of the bound tree.
    return rootView;
  }

  @NonNull
  public static StepPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attachment is decided by attachToParent in the next
    // statement.
    View root = inflater.inflate(R.layout.step_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPaymentLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below can report which ID failed.
    int id;
    missingId: {
      id = R.id.payment_action_pay_view;
      TextView paymentActionPayView = ViewBindings.findChildViewById(rootView, id);
      if (paymentActionPayView == null) {
        break missingId;
      }

      id = R.id.payment_name_hint_view;
      TextView paymentNameHintView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNameHintView == null) {
        break missingId;
      }

      id = R.id.payment_name_value_view;
      TextView paymentNameValueView = ViewBindings.findChildViewById(rootView, id);
      if (paymentNameValueView == null) {
        break missingId;
      }

      id = R.id.payment_progress_view;
      View paymentProgressView = ViewBindings.findChildViewById(rootView, id);
      if (paymentProgressView == null) {
        break missingId;
      }
      // The loader child has already been checked for null, so
      // CustomLoaderBackgroundViewBinding.bind is reached only once that child exists.
      CustomLoaderBackgroundViewBinding binding_paymentProgressView = CustomLoaderBackgroundViewBinding.bind(paymentProgressView);

      id = R.id.payment_sum_hint_view;
      TextView paymentSumHintView = ViewBindings.findChildViewById(rootView, id);
      if (paymentSumHintView == null) {
        break missingId;
      }

      id = R.id.payment_sum_value_view;
      TextView paymentSumValueView = ViewBindings.findChildViewById(rootView, id);
      if (paymentSumValueView == null) {
        break missingId;
      }

      id = R.id.payment_title_view;
      TextView paymentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitleView == null) {
        break missingId;
      }

      id = R.id.payment_toolbar_view;
      Toolbar paymentToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (paymentToolbarView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new StepPaymentLayoutBinding((ConstraintLayout) rootView, paymentActionPayView,
          paymentNameHintView, paymentNameValueView, binding_paymentProgressView,
          paymentSumHintView, paymentSumValueView, paymentTitleView, paymentToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended; for example, a missing sum
    // value reports the name of R.id.payment_sum_value_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
