/*
 * Binds the step_photo_document_layout view tree to typed fields: cancel and continue text
 * actions, a MaterialButton, a CameraX PreviewView, a ConstraintLayout Flow helper, a
 * SubsamplingScaleImageView, a plain View, a toolbar and a nested loader binding. inflate creates
 * the tree and hands its root to bind, which resolves all nine required children in order and
 * builds the binding only if each one is found. A missing child stops bind at once with a
 * NullPointerException carrying that child's resource name.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;

public final class StepPhotoDocumentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView scanRegistrationActionCancelView;

  @NonNull
  public final TextView scanRegistrationActionContinueView;

  @NonNull
  public final MaterialButton scanRegistrationActionPhotoView;

  /**
   * PreviewView is the CameraX view type; this binding only holds the reference and starts no
   * camera.
   */
  @NonNull
  public final PreviewView scanRegistrationFinderView;

  /**
   * Flow is a ConstraintLayout helper, yet bind looks it up by ID like any other child, and it
   * must be present.
   */
  @NonNull
  public final Flow scanRegistrationFlowView;

  /**
   * This type comes from a third-party library, so the layout must declare that class or a
   * subclass under this ID.
   */
  @NonNull
  public final SubsamplingScaleImageView scanRegistrationPreviewView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding scanRegistrationProgressView;

  /**
   * Typed as a plain View, so any view class under this ID satisfies the lookup; only its absence
   * can fail.
   */
  @NonNull
  public final View scanRegistrationStubBottomView;

  @NonNull
  public final Toolbar scanRegistrationToolbarView;

  /**
   * Takes the references as given; only bind guarantees that they come from the same tree and are
   * non-null.
   */
  public StepPhotoDocumentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scanRegistrationActionCancelView,
      @NonNull TextView scanRegistrationActionContinueView,
      @NonNull MaterialButton scanRegistrationActionPhotoView,
      @NonNull PreviewView scanRegistrationFinderView, @NonNull Flow scanRegistrationFlowView,
      @NonNull SubsamplingScaleImageView scanRegistrationPreviewView,
      @NonNull CustomLoaderBackgroundViewBinding scanRegistrationProgressView,
      @NonNull View scanRegistrationStubBottomView, @NonNull Toolbar scanRegistrationToolbarView) {
    this.rootView = rootView;
    this.scanRegistrationActionCancelView = scanRegistrationActionCancelView;
    this.scanRegistrationActionContinueView = scanRegistrationActionContinueView;
    this.scanRegistrationActionPhotoView = scanRegistrationActionPhotoView;
    this.scanRegistrationFinderView = scanRegistrationFinderView;
    this.scanRegistrationFlowView = scanRegistrationFlowView;
    this.scanRegistrationPreviewView = scanRegistrationPreviewView;
    this.scanRegistrationProgressView = scanRegistrationProgressView;
    this.scanRegistrationStubBottomView = scanRegistrationStubBottomView;
    this.scanRegistrationToolbarView = scanRegistrationToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPhotoDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPhotoDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_photo_document_layout, parent, false);
    // Requires a non-null parent when true; addView places the root after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPhotoDocumentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null result breaks out, so later IDs are never
    // checked and each call reports only one missing view.
    missingId: {
      id = R.id.scan_registration_action_cancel_view;
      TextView scanRegistrationActionCancelView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationActionCancelView == null) {
        break missingId;
      }

      id = R.id.scan_registration_action_continue_view;
      TextView scanRegistrationActionContinueView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationActionContinueView == null) {
        break missingId;
      }

      id = R.id.scan_registration_action_photo_view;
      MaterialButton scanRegistrationActionPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationActionPhotoView == null) {
        break missingId;
      }

      id = R.id.scan_registration_finder_view;
      PreviewView scanRegistrationFinderView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationFinderView == null) {
        break missingId;
      }

      id = R.id.scan_registration_flow_view;
      Flow scanRegistrationFlowView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationFlowView == null) {
        break missingId;
      }

      id = R.id.scan_registration_preview_view;
      SubsamplingScaleImageView scanRegistrationPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationPreviewView == null) {
        break missingId;
      }

      id = R.id.scan_registration_progress_view;
      // Fetched as a View and wrapped on the next line; the field stores the resulting
      // CustomLoaderBackgroundViewBinding.
      View scanRegistrationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationProgressView == null) {
        break missingId;
      }
      CustomLoaderBackgroundViewBinding binding_scanRegistrationProgressView = CustomLoaderBackgroundViewBinding.bind(scanRegistrationProgressView);

      id = R.id.scan_registration_stub_bottom_view;
      View scanRegistrationStubBottomView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationStubBottomView == null) {
        break missingId;
      }

      id = R.id.scan_registration_toolbar_view;
      Toolbar scanRegistrationToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (scanRegistrationToolbarView == null) {
        break missingId;
      }

      // All nine children were found; the cast then requires rootView itself to be a
      // ConstraintLayout.
      return new StepPhotoDocumentLayoutBinding((ConstraintLayout) rootView,
          scanRegistrationActionCancelView, scanRegistrationActionContinueView,
          scanRegistrationActionPhotoView, scanRegistrationFinderView, scanRegistrationFlowView,
          scanRegistrationPreviewView, binding_scanRegistrationProgressView,
          scanRegistrationStubBottomView, scanRegistrationToolbarView);
    }
    // For example, if the toolbar is missing, id holds R.id.scan_registration_toolbar_view at the
    // break, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
