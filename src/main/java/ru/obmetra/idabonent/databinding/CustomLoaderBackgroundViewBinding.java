/*
 * Wraps the root of the custom_loader_background_view layout, which is itself a
 * CustomLoaderBackgroundView with no bound children, so the binding holds only that root. Both
 * inflate overloads build the view and hand it to bind, which checks for null and casts.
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

public final class CustomLoaderBackgroundViewBinding implements ViewBinding {
  @NonNull
  public final CustomLoaderBackgroundView rootView;

  public CustomLoaderBackgroundViewBinding(@NonNull CustomLoaderBackgroundView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CustomLoaderBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoaderBackgroundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoaderBackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params while still
    // returning the inflated view itself, which bind needs to cast; attaching is done separately
    // just below.
    View root = inflater.inflate(R.layout.custom_loader_background_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoaderBackgroundViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomLoaderBackgroundViewBinding((CustomLoaderBackgroundView) rootView);
  }
}
