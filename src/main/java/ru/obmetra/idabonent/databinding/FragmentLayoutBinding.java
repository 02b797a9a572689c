/*
 * Binds the fragment_layout layout: a ConstraintLayout root holding a MaterialButton, a WebView
 * and a progress area that is itself bound through CustomLoaderViewBinding. Both inflate overloads
 * feed bind, which checks the button, the progress view and the WebView in that order. If one is
 * absent, bind throws a NullPointerException naming the first one missing.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.obmetra.idabonent.R;

public final class FragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final CustomLoaderViewBinding progressBar;

  @NonNull
  public final WebView webview;

  public FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnClose, @NonNull CustomLoaderViewBinding progressBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_layout, parent, false);
    // Inflation itself never attaches the root; it is attached only when attachToParent is true,
    // which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      // The view under progress_bar is used as the root of the custom loader layout, and its own
      // children are resolved by CustomLoaderViewBinding.bind before the WebView lookup; the field
      // keeps that nested binding, not the raw View.
      CustomLoaderViewBinding binding_progressBar = CustomLoaderViewBinding.bind(progressBar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout.
      return new FragmentLayoutBinding((ConstraintLayout) rootView, btnClose, binding_progressBar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
