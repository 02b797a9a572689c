/*
 * Binds the views of step_scan_document_layout, the document capture screen: a FrameLayout, a
 * CaptureView, an info text, a toolbar and a plain line view. Unlike the other step bindings, none
 * of its fields is a nested binding, so each one is a view found directly under the root. Both
 * inflate variants create the tree and delegate to bind, which checks each id in declaration order
 * and throws on the first absent one.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitavik.mobile.uicomponents.CaptureView;

import ru.obmetra.idabonent.R;

public final class StepScanDocumentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CaptureView scanDocumentCaptureView;

  @NonNull
  public final TextView scanDocumentInfoText;

  @NonNull
  public final Toolbar scanDocumentToolbarView;

  /**
   * Typed only as View, so only View methods are callable on it without a cast.
   */
  @NonNull
  public final View scannerLineView;

  /**
   * Takes rootView first, then the five children in field order.
   */
  public StepScanDocumentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CaptureView scanDocumentCaptureView,
      @NonNull TextView scanDocumentInfoText, @NonNull Toolbar scanDocumentToolbarView,
      @NonNull View scannerLineView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.scanDocumentCaptureView = scanDocumentCaptureView;
    this.scanDocumentInfoText = scanDocumentInfoText;
    this.scanDocumentToolbarView = scanDocumentToolbarView;
    this.scannerLineView = scannerLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepScanDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment and no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepScanDocumentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false in every case; attachment, if requested, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.step_scan_document_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with null this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepScanDocumentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id and two later ones, scanDocumentInfoText and scannerLineView, use camelCase,
      // unlike the snake_case ids. The layout must keep these exact spellings or the lookup fails.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.scan_document_capture_view;
      CaptureView scanDocumentCaptureView = ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentCaptureView == null) {
        break missingId;
      }

      id = R.id.scanDocumentInfoText;
      TextView scanDocumentInfoText = ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentInfoText == null) {
        break missingId;
      }

      id = R.id.scan_document_toolbar_view;
      Toolbar scanDocumentToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentToolbarView == null) {
        break missingId;
      }

      id = R.id.scannerLineView;
      View scannerLineView = ViewBindings.findChildViewById(rootView, id);
      if (scannerLineView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all five lookups succeed.
      return new StepScanDocumentLayoutBinding((ConstraintLayout) rootView, frameLayout,
          scanDocumentCaptureView, scanDocumentInfoText, scanDocumentToolbarView, scannerLineView);
    }
    // Builds a readable name from the id that caused the break, for example the entry frameLayout
    // when that lookup is the first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
