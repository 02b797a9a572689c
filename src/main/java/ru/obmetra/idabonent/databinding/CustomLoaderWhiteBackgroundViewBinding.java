/*
 * Binds the custom_loader_white_background_view layout to a CustomLoaderBackgroundView root. That
 * is the same root type as the plain background loader binding, but it comes from a separate
 * layout resource. Creation flows from inflate through bind, which does a null check and a cast
 * and keeps no child views.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.CustomLoaderBackgroundView;

public final class CustomLoaderWhiteBackgroundViewBinding implements ViewBinding {
  @NonNull
  public final CustomLoaderBackgroundView rootView;

  public CustomLoaderWhiteBackgroundViewBinding(@NonNull CustomLoaderBackgroundView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomLoaderBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoaderWhiteBackgroundViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoaderWhiteBackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_loader_white_background_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoaderWhiteBackgroundViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this guard turns a null into a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomLoaderWhiteBackgroundViewBinding((CustomLoaderBackgroundView) rootView);
  }
}
