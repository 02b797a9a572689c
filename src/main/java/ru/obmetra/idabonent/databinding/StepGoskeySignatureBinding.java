/*
 * Gives typed access to the step_goskey_signature layout's title, description, icon, action text,
 * toolbar and loader area. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing root to bind. bind finds each required child beneath that root in
 * a fixed order and throws on the first absent one, so any returned instance has all six child
 * fields filled.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepGoskeySignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView goskeySignatureActionSubscribeView;

  @NonNull
  public final TextView goskeySignatureDescriptionView;

  @NonNull
  public final ImageView goskeySignatureIconView;

  /**
   * A nested binding created from the found loader view rather than the view itself.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding goskeySignatureLoadingView;

  @NonNull
  public final TextView goskeySignatureTitleView;

  @NonNull
  public final Toolbar goskeySignatureToolbarView;

  public StepGoskeySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView goskeySignatureActionSubscribeView,
      @NonNull TextView goskeySignatureDescriptionView, @NonNull ImageView goskeySignatureIconView,
      @NonNull CustomLoaderBackgroundViewBinding goskeySignatureLoadingView,
      @NonNull TextView goskeySignatureTitleView, @NonNull Toolbar goskeySignatureToolbarView) {
    this.rootView = rootView;
    this.goskeySignatureActionSubscribeView = goskeySignatureActionSubscribeView;
    this.goskeySignatureDescriptionView = goskeySignatureDescriptionView;
    this.goskeySignatureIconView = goskeySignatureIconView;
    this.goskeySignatureLoadingView = goskeySignatureLoadingView;
    this.goskeySignatureTitleView = goskeySignatureTitleView;
    this.goskeySignatureToolbarView = goskeySignatureToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepGoskeySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepGoskeySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent only supplies LayoutParams, and the root stays outside
    // it until the check below.
    View root = inflater.inflate(R.layout.step_goskey_signature, parent, false);
    if (attachToParent) {
      // This dereferences parent, so passing null with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepGoskeySignatureBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that the message after the block names the view that was
      // not found.
      id = R.id.goskey_signature_action_subscribe_view;
      TextView goskeySignatureActionSubscribeView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureActionSubscribeView == null) {
        break missingId;
      }

      id = R.id.goskey_signature_description_view;
      TextView goskeySignatureDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureDescriptionView == null) {
        break missingId;
      }

      id = R.id.goskey_signature_icon_view;
      ImageView goskeySignatureIconView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureIconView == null) {
        break missingId;
      }

      id = R.id.goskey_signature_loading_view;
      View goskeySignatureLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureLoadingView == null) {
        break missingId;
      }
      // This uses the same id name as the loader in StepGoskeyPrepareDocsBinding; each lookup
      // searches only under its own root, so the two layouts do not clash.
      CustomLoaderBackgroundViewBinding binding_goskeySignatureLoadingView = CustomLoaderBackgroundViewBinding.bind(goskeySignatureLoadingView);

      id = R.id.goskey_signature_title_view;
      TextView goskeySignatureTitleView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureTitleView == null) {
        break missingId;
      }

      id = R.id.goskey_signature_toolbar_view;
      Toolbar goskeySignatureToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (goskeySignatureToolbarView == null) {
        break missingId;
      }

      // All six lookups have succeeded; the root must also be a ConstraintLayout or the cast
      // throws.
      return new StepGoskeySignatureBinding((ConstraintLayout) rootView,
          goskeySignatureActionSubscribeView, goskeySignatureDescriptionView,
          goskeySignatureIconView, binding_goskeySignatureLoadingView, goskeySignatureTitleView,
          goskeySignatureToolbarView);
    }
    // Reached only by a break, with id still holding the failing lookup, for example
    // "ru.obmetra.idabonent:id/goskey_signature_icon_view" if the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
