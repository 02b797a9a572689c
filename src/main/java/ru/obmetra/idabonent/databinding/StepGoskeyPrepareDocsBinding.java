/*
 * Gives typed access to the four required children of the step_goskey_prepare_docs layout: a
 * description, a title, a toolbar and a loader area. The inflate overloads create the tree and
 * pass it to bind, which checks each child by id in turn and throws on the first one that is
 * absent.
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

public final class StepGoskeyPrepareDocsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goskeyPrepareDocsDescriptionView;

  @NonNull
  public final TextView goskeyPrepareDocsTitleView;

  @NonNull
  public final Toolbar goskeyPrepareDocsToolbarView;

  /**
   * Holds a nested binding built from the found loader view, not the raw view.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding goskeySignatureLoadingView;

  public StepGoskeyPrepareDocsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goskeyPrepareDocsDescriptionView, @NonNull TextView goskeyPrepareDocsTitleView,
      @NonNull Toolbar goskeyPrepareDocsToolbarView,
      @NonNull CustomLoaderBackgroundViewBinding goskeySignatureLoadingView) {
    this.rootView = rootView;
    this.goskeyPrepareDocsDescriptionView = goskeyPrepareDocsDescriptionView;
    this.goskeyPrepareDocsTitleView = goskeyPrepareDocsTitleView;
    this.goskeyPrepareDocsToolbarView = goskeyPrepareDocsToolbarView;
    this.goskeySignatureLoadingView = goskeySignatureLoadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepGoskeyPrepareDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepGoskeyPrepareDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; whether the root is actually added is decided
    // just below.
    View root = inflater.inflate(R.layout.step_goskey_prepare_docs, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepGoskeyPrepareDocsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups run in a fixed order and only the first absent id is reported, even if several
      // views are missing.
      id = R.id.goskey_prepare_docs_description_view;
      TextView goskeyPrepareDocsDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (goskeyPrepareDocsDescriptionView == null) {
        break missingId;
      }

      id = R.id.goskey_prepare_docs_title_view;
      TextView goskeyPrepareDocsTitleView = ViewBindings.findChildViewById(rootView, id);
      if (goskeyPrepareDocsTitleView == null) {
        break missingId;
      }

      id = R.id.goskey_prepare_docs_toolbar_view;
      Toolbar goskeyPrepareDocsToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (goskeyPrepareDocsToolbarView == null) {
        break missingId;
      }

      id = R.id.goskey_signature_loading_view;
      View goskeySignatureLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureLoadingView == null) {
        break missingId;
      }
      // The nested binding is created from the container view before the constructor below runs.
      CustomLoaderBackgroundViewBinding binding_goskeySignatureLoadingView = CustomLoaderBackgroundViewBinding.bind(goskeySignatureLoadingView);

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new StepGoskeyPrepareDocsBinding((ConstraintLayout) rootView,
          goskeyPrepareDocsDescriptionView, goskeyPrepareDocsTitleView, goskeyPrepareDocsToolbarView,
          binding_goskeySignatureLoadingView);
    }
    // getResourceName turns the failing integer id into its full resource name, such as
    // "ru.obmetra.idabonent:id/goskey_prepare_docs_title_view", so the exception names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
