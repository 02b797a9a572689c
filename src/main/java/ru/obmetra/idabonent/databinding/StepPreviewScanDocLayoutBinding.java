/*
 * Gives typed access to the views of the document-scan preview step layout, including a Flow
 * helper. The inflate overloads inflate R.layout.step_preview_scan_doc_layout and pass the root to
 * bind. bind resolves the eight required children by id in declaration order and wraps the loader
 * view in its own binding. It then either constructs the instance or throws, naming the first
 * missing id.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepPreviewScanDocLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descScanDocumentActionScanView;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references; it is looked up like
   * any other child and must be present.
   */
  @NonNull
  public final Flow descScanDocumentActionsFlowView;

  @NonNull
  public final TextView descScanDocumentDescriptionView;

  @NonNull
  public final ImageView descScanDocumentImageView;

  /**
   * Typed as the included loader's binding; callers reach the loader's inner views through it.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding descScanDocumentLoadingView;

  @NonNull
  public final TextView descScanDocumentStepView;

  @NonNull
  public final TextView descScanDocumentTitleView;

  @NonNull
  public final Toolbar descScanDocumentToolbarView;

  public StepPreviewScanDocLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descScanDocumentActionScanView,
      @NonNull Flow descScanDocumentActionsFlowView,
      @NonNull TextView descScanDocumentDescriptionView,
      @NonNull ImageView descScanDocumentImageView,
      @NonNull CustomLoaderBackgroundViewBinding descScanDocumentLoadingView,
      @NonNull TextView descScanDocumentStepView, @NonNull TextView descScanDocumentTitleView,
      @NonNull Toolbar descScanDocumentToolbarView) {
    this.rootView = rootView;
    this.descScanDocumentActionScanView = descScanDocumentActionScanView;
    this.descScanDocumentActionsFlowView = descScanDocumentActionsFlowView;
    this.descScanDocumentDescriptionView = descScanDocumentDescriptionView;
    this.descScanDocumentImageView = descScanDocumentImageView;
    this.descScanDocumentLoadingView = descScanDocumentLoadingView;
    this.descScanDocumentStepView = descScanDocumentStepView;
    this.descScanDocumentTitleView = descScanDocumentTitleView;
    this.descScanDocumentToolbarView = descScanDocumentToolbarView;
  }

  /**
   * Returns the ConstraintLayout that bind cast and stored; after inflate this is the layout root
   * rather than the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static StepPreviewScanDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPreviewScanDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; with true the inflater would
    // return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.step_preview_scan_doc_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPreviewScanDocLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Lookups run in the listed order and stop at the first null, so id names the earliest
      // missing view. With both the description and image views missing, the description view's id
      // is reported.
      id = R.id.desc_scan_document_action_scan_view;
      TextView descScanDocumentActionScanView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentActionScanView == null) {
        break missingId;
      }

      id = R.id.desc_scan_document_actions_flow_view;
      Flow descScanDocumentActionsFlowView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentActionsFlowView == null) {
        break missingId;
      }

      id = R.id.desc_scan_document_description_view;
      TextView descScanDocumentDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentDescriptionView == null) {
        break missingId;
      }

      id = R.id.desc_scan_document_image_view;
      ImageView descScanDocumentImageView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentImageView == null) {
        break missingId;
      }

      // The loader is fetched as a plain View because it is then handed to
      // CustomLoaderBackgroundViewBinding.bind, which builds the nested binding stored in the
      // field.
      id = R.id.desc_scan_document_loading_view;
      View descScanDocumentLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentLoadingView == null) {
        break missingId;
      }
      CustomLoaderBackgroundViewBinding binding_descScanDocumentLoadingView = CustomLoaderBackgroundViewBinding.bind(descScanDocumentLoadingView);

      id = R.id.desc_scan_document_step_view;
      TextView descScanDocumentStepView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentStepView == null) {
        break missingId;
      }

      id = R.id.desc_scan_document_title_view;
      TextView descScanDocumentTitleView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentTitleView == null) {
        break missingId;
      }

      id = R.id.desc_scan_document_toolbar_view;
      Toolbar descScanDocumentToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (descScanDocumentToolbarView == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed; a rootView that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new StepPreviewScanDocLayoutBinding((ConstraintLayout) rootView,
          descScanDocumentActionScanView, descScanDocumentActionsFlowView,
          descScanDocumentDescriptionView, descScanDocumentImageView,
          binding_descScanDocumentLoadingView, descScanDocumentStepView, descScanDocumentTitleView,
          descScanDocumentToolbarView);
    }
    // The message gets the full resource name, e.g.
    // ru.obmetra.idabonent:id/desc_scan_document_toolbar_view when the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
