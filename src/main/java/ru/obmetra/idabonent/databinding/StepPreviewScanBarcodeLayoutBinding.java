/*
 * Gives typed access to the views of the barcode-scan preview step layout. Both inflate overloads
 * inflate R.layout.step_preview_scan_barcode_layout and pass the root to bind. bind looks up each
 * required child by id in a fixed order, then either builds an instance through the constructor or
 * throws, naming the first id it did not find. Every field is final and set once, so a binding
 * stays tied to the one view tree it was built from.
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

public final class StepPreviewScanBarcodeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descScanBarcodeActionScanView;

  @NonNull
  public final TextView descScanBarcodeDescriptionView;

  @NonNull
  public final View descScanBarcodeImageView;

  /**
   * Holds the binding of the included loader layout rather than a raw View, so its inner views are
   * reached through that binding.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding descScanBarcodeLoadingView;

  @NonNull
  public final TextView descScanBarcodeStepView;

  @NonNull
  public final TextView descScanBarcodeTitleView;

  @NonNull
  public final Toolbar descScanBarcodeToolbarView;

  public StepPreviewScanBarcodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descScanBarcodeActionScanView,
      @NonNull TextView descScanBarcodeDescriptionView, @NonNull View descScanBarcodeImageView,
      @NonNull CustomLoaderBackgroundViewBinding descScanBarcodeLoadingView,
      @NonNull TextView descScanBarcodeStepView, @NonNull TextView descScanBarcodeTitleView,
      @NonNull Toolbar descScanBarcodeToolbarView) {
    this.rootView = rootView;
    this.descScanBarcodeActionScanView = descScanBarcodeActionScanView;
    this.descScanBarcodeDescriptionView = descScanBarcodeDescriptionView;
    this.descScanBarcodeImageView = descScanBarcodeImageView;
    this.descScanBarcodeLoadingView = descScanBarcodeLoadingView;
    this.descScanBarcodeStepView = descScanBarcodeStepView;
    this.descScanBarcodeTitleView = descScanBarcodeTitleView;
    this.descScanBarcodeToolbarView = descScanBarcodeToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepPreviewScanBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPreviewScanBarcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view, so bind receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.step_preview_scan_barcode_layout, parent, false);
    // Adding the view here keeps the return value the layout root; attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPreviewScanBarcodeLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed.
      // If the step and title views were both missing, only the step view's id would be reported,
      // because it is checked first.
      id = R.id.desc_scan_barcode_action_scan_view;
      TextView descScanBarcodeActionScanView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeActionScanView == null) {
        break missingId;
      }

      id = R.id.desc_scan_barcode_description_view;
      TextView descScanBarcodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.desc_scan_barcode_image_view;
      View descScanBarcodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeImageView == null) {
        break missingId;
      }

      id = R.id.desc_scan_barcode_loading_view;
      View descScanBarcodeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeLoadingView == null) {
        break missingId;
      }
      // The loader is found as a plain View and wrapped by CustomLoaderBackgroundViewBinding.bind
      // before the remaining lookups continue.
      CustomLoaderBackgroundViewBinding binding_descScanBarcodeLoadingView = CustomLoaderBackgroundViewBinding.bind(descScanBarcodeLoadingView);

      id = R.id.desc_scan_barcode_step_view;
      TextView descScanBarcodeStepView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeStepView == null) {
        break missingId;
      }

      id = R.id.desc_scan_barcode_title_view;
      TextView descScanBarcodeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeTitleView == null) {
        break missingId;
      }

      id = R.id.desc_scan_barcode_toolbar_view;
      Toolbar descScanBarcodeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (descScanBarcodeToolbarView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new StepPreviewScanBarcodeLayoutBinding((ConstraintLayout) rootView,
          descScanBarcodeActionScanView, descScanBarcodeDescriptionView, descScanBarcodeImageView,
          binding_descScanBarcodeLoadingView, descScanBarcodeStepView, descScanBarcodeTitleView,
          descScanBarcodeToolbarView);
    }
    // getResourceName turns the failed id into package:type/entry form, e.g.
    // ru.obmetra.idabonent:id/desc_scan_barcode_title_view, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
