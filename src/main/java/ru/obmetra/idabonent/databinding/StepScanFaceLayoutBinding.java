/*
 * Binds the face scanning screen in step_scan_face_layout: a camera PreviewView under a
 * GraphicOverlay, a hint container with an icon and text, a bottom stub view, a toolbar and a
 * nested loader binding. Callers obtain it through inflate, which builds the tree, or through bind
 * on an existing root. bind walks all eight required ids in declaration order, wraps the loader
 * view once it is found, and constructs the instance only when nothing is missing. Otherwise it
 * throws with the name of the first absent id.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.camera.vision.base.GraphicOverlay;

public final class StepScanFaceLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View alivenessBlinkBottomStubView;

  /**
   * Typed as ConstraintLayout, so layout-specific calls need no cast. The hint icon and text are
   * separate fields rather than being reached through this container.
   */
  @NonNull
  public final ConstraintLayout alivenessHintContainer;

  @NonNull
  public final ImageView alivenessHintIcon;

  @NonNull
  public final TextView alivenessHintText;

  /**
   * Nested binding over the view at aliveness_loading_view, not the raw view.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding alivenessLoadingView;

  @NonNull
  public final GraphicOverlay alivenessOverlayView;

  @NonNull
  public final PreviewView alivenessPreviewView;

  @NonNull
  public final Toolbar alivenessToolbarView;

  /**
   * Nine parameters: rootView first, then the eight children in field declaration order. Adding a
   * view to the layout means extending this list and the call in bind together.
   */
  public StepScanFaceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View alivenessBlinkBottomStubView,
      @NonNull ConstraintLayout alivenessHintContainer, @NonNull ImageView alivenessHintIcon,
      @NonNull TextView alivenessHintText,
      @NonNull CustomLoaderBackgroundViewBinding alivenessLoadingView,
      @NonNull GraphicOverlay alivenessOverlayView, @NonNull PreviewView alivenessPreviewView,
      @NonNull Toolbar alivenessToolbarView) {
    this.rootView = rootView;
    this.alivenessBlinkBottomStubView = alivenessBlinkBottomStubView;
    this.alivenessHintContainer = alivenessHintContainer;
    this.alivenessHintIcon = alivenessHintIcon;
    this.alivenessHintText = alivenessHintText;
    this.alivenessLoadingView = alivenessLoadingView;
    this.alivenessOverlayView = alivenessOverlayView;
    this.alivenessPreviewView = alivenessPreviewView;
    this.alivenessToolbarView = alivenessToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepScanFaceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepScanFaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only contributes layout parameters here.
    View root = inflater.inflate(R.layout.step_scan_face_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepScanFaceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eight checks run in field order. For example, with the hint icon and the preview both
    // absent, the break happens at the icon and its id is reported.
    missingId: {
      id = R.id.aliveness_blink_bottom_stub_view;
      View alivenessBlinkBottomStubView = ViewBindings.findChildViewById(rootView, id);
      if (alivenessBlinkBottomStubView == null) {
        break missingId;
      }

      id = R.id.aliveness_hint_container;
      ConstraintLayout alivenessHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (alivenessHintContainer == null) {
        break missingId;
      }

      id = R.id.aliveness_hint_icon;
      // Looked up from rootView, not from alivenessHintContainer, so it is found wherever it sits
      // below the root.
      ImageView alivenessHintIcon = ViewBindings.findChildViewById(rootView, id);
      if (alivenessHintIcon == null) {
        break missingId;
      }

      id = R.id.aliveness_hint_text;
      TextView alivenessHintText = ViewBindings.findChildViewById(rootView, id);
      if (alivenessHintText == null) {
        break missingId;
      }

      id = R.id.aliveness_loading_view;
      View alivenessLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (alivenessLoadingView == null) {
        break missingId;
      }
      // Binds the loader subtree at this point, so any exception it raises ends the method before
      // the overlay, preview and toolbar are searched.
      CustomLoaderBackgroundViewBinding binding_alivenessLoadingView = CustomLoaderBackgroundViewBinding.bind(alivenessLoadingView);

      id = R.id.aliveness_overlay_view;
      GraphicOverlay alivenessOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (alivenessOverlayView == null) {
        break missingId;
      }

      id = R.id.aliveness_preview_view;
      PreviewView alivenessPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (alivenessPreviewView == null) {
        break missingId;
      }

      id = R.id.aliveness_toolbar_view;
      Toolbar alivenessToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (alivenessToolbarView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException unless the root is a ConstraintLayout. It runs only
      // after all lookups and the nested bind have succeeded.
      return new StepScanFaceLayoutBinding((ConstraintLayout) rootView,
          alivenessBlinkBottomStubView, alivenessHintContainer, alivenessHintIcon,
          alivenessHintText, binding_alivenessLoadingView, alivenessOverlayView,
          alivenessPreviewView, alivenessToolbarView);
    }
    // At this point id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
