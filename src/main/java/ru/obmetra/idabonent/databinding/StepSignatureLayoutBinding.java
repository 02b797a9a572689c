/*
 * Binds the step_signature_layout resource to final, typed references: four text views, a toolbar,
 * the signature drawing view and an included loader layout wrapped in its own binding. Both
 * inflate overloads end in bind, which finds every child by id and builds the instance in one
 * step, so a binding either holds all seven views or is never created. getRoot returns the
 * ConstraintLayout root.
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
import ru.obmetra.idabonent.presentation.base.view.RoundedCornersSignatureView;

public final class StepSignatureLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView signatureDescriptionView;

  @NonNull
  public final TextView signatureEraseView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding signatureProgressView;

  @NonNull
  public final TextView signatureReadyView;

  @NonNull
  public final Toolbar signatureToolbarView;

  @NonNull
  public final RoundedCornersSignatureView signatureView;

  @NonNull
  public final TextView stepSignatureTitleView;

  /**
   * Stores the references exactly as passed, with no null or type checks; only bind confirms that
   * each view exists, so direct callers of this constructor must supply real views themselves.
   */
  public StepSignatureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView signatureDescriptionView, @NonNull TextView signatureEraseView,
      @NonNull CustomLoaderBackgroundViewBinding signatureProgressView,
      @NonNull TextView signatureReadyView, @NonNull Toolbar signatureToolbarView,
      @NonNull RoundedCornersSignatureView signatureView,
      @NonNull TextView stepSignatureTitleView) {
    this.rootView = rootView;
    this.signatureDescriptionView = signatureDescriptionView;
    this.signatureEraseView = signatureEraseView;
    this.signatureProgressView = signatureProgressView;
    this.signatureReadyView = signatureReadyView;
    this.signatureToolbarView = signatureToolbarView;
    this.signatureView = signatureView;
    this.stepSignatureTitleView = stepSignatureTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater gives the root no layout parameters from a
    // container and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is done below instead, so the inflater returns the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.step_signature_layout, parent, false);
    // A true flag with a null parent fails on the next line with a NullPointerException, so
    // attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepSignatureLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // not found, and no later lookups run.
    missingId: {
      id = R.id.signature_description_view;
      TextView signatureDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (signatureDescriptionView == null) {
        break missingId;
      }

      id = R.id.signature_erase_view;
      TextView signatureEraseView = ViewBindings.findChildViewById(rootView, id);
      if (signatureEraseView == null) {
        break missingId;
      }

      id = R.id.signature_progress_view;
      View signatureProgressView = ViewBindings.findChildViewById(rootView, id);
      if (signatureProgressView == null) {
        break missingId;
      }
      // The included loader is wrapped by its own binding as soon as it is found, so that call
      // runs before signature_ready_view is checked.
      CustomLoaderBackgroundViewBinding binding_signatureProgressView = CustomLoaderBackgroundViewBinding.bind(signatureProgressView);

      id = R.id.signature_ready_view;
      TextView signatureReadyView = ViewBindings.findChildViewById(rootView, id);
      if (signatureReadyView == null) {
        break missingId;
      }

      id = R.id.signature_toolbar_view;
      Toolbar signatureToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (signatureToolbarView == null) {
        break missingId;
      }

      id = R.id.signature_view;
      RoundedCornersSignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.step_signature_title_view;
      TextView stepSignatureTitleView = ViewBindings.findChildViewById(rootView, id);
      if (stepSignatureTitleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast then requires the root itself to be
      // a ConstraintLayout, or a ClassCastException is thrown instead of the missing-view error.
      return new StepSignatureLayoutBinding((ConstraintLayout) rootView,
          signatureDescriptionView, signatureEraseView, binding_signatureProgressView,
          signatureReadyView, signatureToolbarView, signatureView, stepSignatureTitleView);
    }
    // getResourceName yields the package:type/entry form, so a missing toolbar reads "Missing
    // required view with ID: <package>:id/signature_toolbar_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
