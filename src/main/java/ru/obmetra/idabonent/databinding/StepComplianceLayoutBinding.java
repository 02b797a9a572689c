/*
 * Gives typed access to the views of step_compliance_layout, whose root is a ConstraintLayout.
 * inflate passes the inflated root to bind, which looks up six children by id in a fixed order.
 * Along the way bind wraps the included loader view in its own binding, and it builds the object
 * only if every lookup succeeds. The constructor's parameter order differs from the field order,
 * so calls to it must follow its signature, not the field list.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class StepComplianceLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView complianceDescriptionView;

  /**
   * Holds the nested binding of the included loader layout, not the included view itself.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding complianceLoadingView;

  @NonNull
  public final TextView complianceNextView;

  /**
   * The binding sets no adapter or layout manager on this list; it only exposes the reference.
   */
  @NonNull
  public final RecyclerView complianceOptionList;

  @NonNull
  public final TextView complianceTitleView;

  @NonNull
  public final Toolbar complianceToolbarView;

  /**
   * Parameters run description, next, title, toolbar, root, list, loader, which is not the field
   * order. Passing two views of the same type in swapped positions compiles but binds them to the
   * wrong fields.
   */
  public StepComplianceLayoutBinding(@NonNull TextView complianceDescriptionView,
      @NonNull TextView complianceNextView, @NonNull TextView complianceTitleView,
      @NonNull Toolbar complianceToolbarView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView complianceOptionList,
      @NonNull CustomLoaderBackgroundViewBinding complianceLoadingView) {
    this.rootView = rootView;
    this.complianceDescriptionView = complianceDescriptionView;
    this.complianceLoadingView = complianceLoadingView;
    this.complianceNextView = complianceNextView;
    this.complianceOptionList = complianceOptionList;
    this.complianceTitleView = complianceTitleView;
    this.complianceToolbarView = complianceToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepComplianceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepComplianceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it below when
    // attachToParent is true, and a null parent in that case throws at addView.
    View root = inflater.inflate(R.layout.step_compliance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepComplianceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view
    int id;
    missingId: {
      id = R.id.compliance_description_view;
      TextView complianceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (complianceDescriptionView == null) {
        break missingId;
      }

      id = R.id.compliance_loading_view;
      // Fetched as a plain View so the nested binding can decide its own root type.
      View complianceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (complianceLoadingView == null) {
        break missingId;
      }
      // Bound right after the lookup, before the next, list, title and toolbar ids are checked.
      CustomLoaderBackgroundViewBinding binding_complianceLoadingView = CustomLoaderBackgroundViewBinding.bind(complianceLoadingView);

      id = R.id.compliance_next_view;
      TextView complianceNextView = ViewBindings.findChildViewById(rootView, id);
      if (complianceNextView == null) {
        break missingId;
      }

      id = R.id.compliance_option_list;
      RecyclerView complianceOptionList = ViewBindings.findChildViewById(rootView, id);
      if (complianceOptionList == null) {
        break missingId;
      }

      id = R.id.compliance_title_view;
      TextView complianceTitleView = ViewBindings.findChildViewById(rootView, id);
      if (complianceTitleView == null) {
        break missingId;
      }

      id = R.id.compliance_toolbar_view;
      Toolbar complianceToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (complianceToolbarView == null) {
        break missingId;
      }

      // Arguments follow the constructor's own order, and the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new StepComplianceLayoutBinding(complianceDescriptionView, complianceNextView,
          complianceTitleView, complianceToolbarView, (ConstraintLayout) rootView,
          complianceOptionList, binding_complianceLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first id in lookup order whose view was not
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
