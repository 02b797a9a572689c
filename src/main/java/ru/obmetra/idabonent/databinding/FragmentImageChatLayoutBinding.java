/*
 * Binds the fragment_image_chat_layout layout, holding its ConstraintLayout root, a
 * SubsamplingScaleImageView for zoomable image display and a Toolbar. The inflate overloads create
 * the tree and delegate to bind. Bind looks up the image view first and the toolbar second, and
 * throws a NullPointerException naming the first id not found.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import ru.obmetra.idabonent.R;

public final class FragmentImageChatLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView imageChatScaleImageView;

  @NonNull
  public final Toolbar imageChatToolbarView;

  public FragmentImageChatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubsamplingScaleImageView imageChatScaleImageView,
      @NonNull Toolbar imageChatToolbarView) {
    this.rootView = rootView;
    this.imageChatScaleImageView = imageChatScaleImageView;
    this.imageChatToolbarView = imageChatToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation; addView below attaches it only when asked, and a
    // non-null parent is needed in that case.
    View root = inflater.inflate(R.layout.fragment_image_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageChatLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.image_chat_scale_image_view;
      // The view type is taken from this declaration, so a view of another class under this id
      // throws ClassCastException here rather than returning null.
      SubsamplingScaleImageView imageChatScaleImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageChatScaleImageView == null) {
        break missingId;
      }

      id = R.id.image_chat_toolbar_view;
      Toolbar imageChatToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (imageChatToolbarView == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout.
      return new FragmentImageChatLayoutBinding((ConstraintLayout) rootView,
          imageChatScaleImageView, imageChatToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
