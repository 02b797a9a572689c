/*
 * Gives typed access to the views of the promocode step layout. inflate builds the view tree from
 * R.layout.step_promocode_layout. bind resolves the seven required children by id in order, builds
 * an instance only when none is missing, and otherwise throws with the name of the first missing
 * id.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepPromocodeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView promocodeActivateActionView;

  @NonNull
  public final TextView promocodeDescriptionView;

  /**
   * If the view under this id were not an AppCompatEditText, the assignment in bind would throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatEditText promocodeInputView;

  /**
   * Nested binding of the included loader layout, wrapped in bind from the view found under
   * promocode_progress_view.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding promocodeProgressView;

  @NonNull
  public final TextView promocodeSkipActionView;

  @NonNull
  public final TextView promocodeTitleView;

  @NonNull
  public final Toolbar promocodeToolbarView;

  public StepPromocodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView promocodeActivateActionView, @NonNull TextView promocodeDescriptionView,
      @NonNull AppCompatEditText promocodeInputView,
      @NonNull CustomLoaderBackgroundViewBinding promocodeProgressView,
      @NonNull TextView promocodeSkipActionView, @NonNull TextView promocodeTitleView,
      @NonNull Toolbar promocodeToolbarView) {
    this.rootView = rootView;
    this.promocodeActivateActionView = promocodeActivateActionView;
    this.promocodeDescriptionView = promocodeDescriptionView;
    this.promocodeInputView = promocodeInputView;
    this.promocodeProgressView = promocodeProgressView;
    this.promocodeSkipActionView = promocodeSkipActionView;
    this.promocodeTitleView = promocodeTitleView;
    this.promocodeToolbarView = promocodeToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and attaches nothing, so layout parameters declared on the root are not applied
   * by a container.
   */
  @NonNull
  public static StepPromocodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepPromocodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view manually keeps the returned view the layout root,
    // which is the tree bind searches and casts.
    View root = inflater.inflate(R.layout.step_promocode_layout, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepPromocodeLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // Each lookup overwrites id first, so a break leaves id pointing at the failing view. For
      // example, if the input view is missing, id equals R.id.promocode_input_view and the later
      // lookups never run.
      id = R.id.promocode_activate_action_view;
      TextView promocodeActivateActionView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeActivateActionView == null) {
        break missingId;
      }

      id = R.id.promocode_description_view;
      TextView promocodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.promocode_input_view;
      AppCompatEditText promocodeInputView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeInputView == null) {
        break missingId;
      }

      id = R.id.promocode_progress_view;
      View promocodeProgressView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeProgressView == null) {
        break missingId;
      }
      // Reached only once the progress view is known to be non-null; the nested binding is built
      // before the skip, title and toolbar checks.
      CustomLoaderBackgroundViewBinding binding_promocodeProgressView = CustomLoaderBackgroundViewBinding.bind(promocodeProgressView);

      id = R.id.promocode_skip_action_view;
      TextView promocodeSkipActionView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeSkipActionView == null) {
        break missingId;
      }

      id = R.id.promocode_title_view;
      TextView promocodeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeTitleView == null) {
        break missingId;
      }

      id = R.id.promocode_toolbar_view;
      Toolbar promocodeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (promocodeToolbarView == null) {
        break missingId;
      }

      // All seven views were found; rootView must be a ConstraintLayout or the cast throws.
      return new StepPromocodeLayoutBinding((ConstraintLayout) rootView,
          promocodeActivateActionView, promocodeDescriptionView, promocodeInputView,
          binding_promocodeProgressView, promocodeSkipActionView, promocodeTitleView,
          promocodeToolbarView);
    }
    // Resolves the failing id to its full resource name so the exception message shows which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
