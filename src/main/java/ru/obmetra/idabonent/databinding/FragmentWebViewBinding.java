/*
 * Holds direct references to the web screen's root LinearLayout, its CustomWebView and its
 * toolbar. inflate builds the layout and passes the root to bind, which finds both children by ID
 * and returns an instance only when both exist; otherwise it throws.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.feature.web.view.CustomWebView;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomWebView customWebView;

  @NonNull
  public final Toolbar toolbarWebView;

  public FragmentWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull CustomWebView customWebView, @NonNull Toolbar toolbarWebView) {
    this.rootView = rootView;
    this.customWebView = customWebView;
    this.toolbarWebView = toolbarWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached and gets no parent layout params, so the caller
    // adds getRoot() where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.custom_web_view;
      CustomWebView customWebView = ViewBindings.findChildViewById(rootView, id);
      if (customWebView == null) {
        break missingId;
      }

      id = R.id.toolbar_web_view;
      Toolbar toolbarWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWebView == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other view type throws
      // ClassCastException.
      return new FragmentWebViewBinding((LinearLayout) rootView, customWebView, toolbarWebView);
    }
    // The web view is searched first, so if both children are missing the message names
    // custom_web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
