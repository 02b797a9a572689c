/*
 * Holds direct references to the face authentication screen's views: the root ConstraintLayout, a
 * stub View, a hint TextView, a GraphicOverlay, a CameraX PreviewView, a Toolbar and a nested
 * loader binding. The inflate overloads inflate R.layout.fragment_auth_face_view detached,
 * optionally attach it, and call bind. bind resolves six child IDs in a fixed order and throws on
 * the first one it cannot find. The loader child is not stored as a raw view; it is wrapped by
 * CustomLoaderBackgroundViewBinding.bind as soon as it is found.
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

public final class FragmentAuthFaceViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared only as View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View faceBlinkBottomStubView;

  @NonNull
  public final TextView faceHintView;

  /**
   * Holds a nested binding, not a view; the loader's own root is reached through its getRoot.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding faceLoadingView;

  @NonNull
  public final GraphicOverlay faceOverlayView;

  /**
   * A CameraX view that shows the camera preview.
   */
  @NonNull
  public final PreviewView facePreviewView;

  @NonNull
  public final Toolbar faceToolbarView;

  public FragmentAuthFaceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View faceBlinkBottomStubView, @NonNull TextView faceHintView,
      @NonNull CustomLoaderBackgroundViewBinding faceLoadingView,
      @NonNull GraphicOverlay faceOverlayView, @NonNull PreviewView facePreviewView,
      @NonNull Toolbar faceToolbarView) {
    this.rootView = rootView;
    this.faceBlinkBottomStubView = faceBlinkBottomStubView;
    this.faceHintView = faceHintView;
    this.faceLoadingView = faceLoadingView;
    this.faceOverlayView = faceOverlayView;
    this.facePreviewView = facePreviewView;
    this.faceToolbarView = faceToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthFaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthFaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root; addView attaches it and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_auth_face_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthFaceViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming the missing view, and the views found before it
    // are discarded.
    missingId: {
      id = R.id.face_blink_bottom_stub_view;
      View faceBlinkBottomStubView = ViewBindings.findChildViewById(rootView, id);
      if (faceBlinkBottomStubView == null) {
        break missingId;
      }

      id = R.id.face_hint_view;
      TextView faceHintView = ViewBindings.findChildViewById(rootView, id);
      if (faceHintView == null) {
        break missingId;
      }

      id = R.id.face_loading_view;
      // Fetched as a plain View because only its ID is checked here; its typed children are
      // resolved by the nested bind below.
      View faceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (faceLoadingView == null) {
        break missingId;
      }
      // The nested bind runs right after the loader is found and before the overlay, preview and
      // toolbar lookups.
      CustomLoaderBackgroundViewBinding binding_faceLoadingView = CustomLoaderBackgroundViewBinding.bind(faceLoadingView);

      id = R.id.face_overlay_view;
      GraphicOverlay faceOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (faceOverlayView == null) {
        break missingId;
      }

      id = R.id.face_preview_view;
      PreviewView facePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (facePreviewView == null) {
        break missingId;
      }

      id = R.id.face_toolbar_view;
      Toolbar faceToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (faceToolbarView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; any other root type throws a ClassCastException.
      return new FragmentAuthFaceViewBinding((ConstraintLayout) rootView, faceBlinkBottomStubView,
          faceHintView, binding_faceLoadingView, faceOverlayView, facePreviewView, faceToolbarView);
    }
    // Builds the error from the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
