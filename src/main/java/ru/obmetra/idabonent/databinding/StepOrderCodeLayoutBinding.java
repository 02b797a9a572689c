/*
 * Binds the step_order_code_layout view tree to typed fields: description and title text views, a
 * CodeInputView, a nested loader binding and a toolbar. inflate builds the tree and passes its
 * root to bind, which checks each required child in turn and constructs the binding only when all
 * five are found; otherwise it throws, naming the first missing ID.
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
import ru.obmetra.idabonent.presentation.base.view.text.input.CodeInputView;

public final class StepOrderCodeLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView orderCodeDescriptionView;

  /**
   * Declared as CodeInputView, so the view with this ID must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final CodeInputView orderCodeEditView;

  @NonNull
  public final CustomLoaderBackgroundViewBinding orderCodeLoadingView;

  @NonNull
  public final TextView orderCodeTitleView;

  @NonNull
  public final Toolbar orderCodeToolbarView;

  public StepOrderCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderCodeDescriptionView, @NonNull CodeInputView orderCodeEditView,
      @NonNull CustomLoaderBackgroundViewBinding orderCodeLoadingView,
      @NonNull TextView orderCodeTitleView, @NonNull Toolbar orderCodeToolbarView) {
    this.rootView = rootView;
    this.orderCodeDescriptionView = orderCodeDescriptionView;
    this.orderCodeEditView = orderCodeEditView;
    this.orderCodeLoadingView = orderCodeLoadingView;
    this.orderCodeTitleView = orderCodeTitleView;
    this.orderCodeToolbarView = orderCodeToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepOrderCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepOrderCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_order_code_layout, parent, false);
    // Attachment is done here rather than by the inflater; if parent is null and attachToParent is
    // true, this line throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepOrderCodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labeled block, which skips the constructor
    // and falls through to the error path below.
    missingId: {
      id = R.id.order_code_description_view;
      TextView orderCodeDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (orderCodeDescriptionView == null) {
        break missingId;
      }

      id = R.id.order_code_edit_view;
      CodeInputView orderCodeEditView = ViewBindings.findChildViewById(rootView, id);
      if (orderCodeEditView == null) {
        break missingId;
      }

      id = R.id.order_code_loading_view;
      // Fetched as a plain View because the field holds a CustomLoaderBackgroundViewBinding built
      // from it on the next line, not the view itself.
      View orderCodeLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (orderCodeLoadingView == null) {
        break missingId;
      }
      CustomLoaderBackgroundViewBinding binding_orderCodeLoadingView = CustomLoaderBackgroundViewBinding.bind(orderCodeLoadingView);

      id = R.id.order_code_title_view;
      TextView orderCodeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (orderCodeTitleView == null) {
        break missingId;
      }

      id = R.id.order_code_toolbar_view;
      Toolbar orderCodeToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (orderCodeToolbarView == null) {
        break missingId;
      }

      return new StepOrderCodeLayoutBinding((ConstraintLayout) rootView, orderCodeDescriptionView,
          orderCodeEditView, binding_orderCodeLoadingView, orderCodeTitleView,
          orderCodeToolbarView);
    }
    // For example, if the title is missing, id still holds R.id.order_code_title_view, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
