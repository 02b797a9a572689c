/*
 * Gives typed access to the barcode scanning screen in step_scan_barcode_layout: a description
 * text, a camera PreviewView, a GraphicOverlay drawn above it, a toolbar and a nested loader
 * binding. inflate creates the view tree and hands its root to bind. bind can also be called
 * directly on a root that is already inflated. bind resolves each required id in turn and fails
 * fast on the first one absent before building the instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay;

public final class StepScanBarcodeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView scanBarcodeDescriptionView;

  @NonNull
  public final GraphicOverlay scanBarcodeOverlayView;

  @NonNull
  public final PreviewView scanBarcodePreviewView;

  /**
   * A nested binding made from the view at scan_barcode_progress_view, so the loader is reached
   * through that binding's type rather than as a plain view.
   */
  @NonNull
  public final CustomLoaderViewBinding scanBarcodeProgressView;

  @NonNull
  public final Toolbar scanBarcodeToolbarView;

  /**
   * Parameters follow field declaration order with rootView first, which differs from the
   * result-document binding.
   */
  public StepScanBarcodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView scanBarcodeDescriptionView, @NonNull GraphicOverlay scanBarcodeOverlayView,
      @NonNull PreviewView scanBarcodePreviewView,
      @NonNull CustomLoaderViewBinding scanBarcodeProgressView,
      @NonNull Toolbar scanBarcodeToolbarView) {
    this.rootView = rootView;
    this.scanBarcodeDescriptionView = scanBarcodeDescriptionView;
    this.scanBarcodeOverlayView = scanBarcodeOverlayView;
    this.scanBarcodePreviewView = scanBarcodePreviewView;
    this.scanBarcodeProgressView = scanBarcodeProgressView;
    this.scanBarcodeToolbarView = scanBarcodeToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepScanBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepScanBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The root is added below only when asked, while a
    // non-null parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.step_scan_barcode_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepScanBarcodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order of checks: description, overlay, preview, progress, toolbar. If the overlay and the
    // toolbar are both absent, the overlay id is reported.
    missingId: {
      id = R.id.scan_barcode_description_view;
      TextView scanBarcodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.scan_barcode_overlay_view;
      GraphicOverlay scanBarcodeOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeOverlayView == null) {
        break missingId;
      }

      id = R.id.scan_barcode_preview_view;
      PreviewView scanBarcodePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodePreviewView == null) {
        break missingId;
      }

      id = R.id.scan_barcode_progress_view;
      View scanBarcodeProgressView = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeProgressView == null) {
        break missingId;
      }
      // Binds the loader subtree immediately, before the toolbar is looked up, so its own failure
      // would surface first.
      CustomLoaderViewBinding binding_scanBarcodeProgressView = CustomLoaderViewBinding.bind(scanBarcodeProgressView);

      id = R.id.scan_barcode_toolbar_view;
      Toolbar scanBarcodeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (scanBarcodeToolbarView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise a ClassCastException follows even
      // though every child was found.
      return new StepScanBarcodeLayoutBinding((ConstraintLayout) rootView, scanBarcodeDescriptionView,
          scanBarcodeOverlayView, scanBarcodePreviewView, binding_scanBarcodeProgressView,
          scanBarcodeToolbarView);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
