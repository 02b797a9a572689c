/*
 * Binds a compliance option row: a LinearLayout root with an AppCompatCheckBox and a TextView.
 * inflate builds the layout and passes its root to bind, which finds the checkbox and then the
 * text by ID and returns only when both exist, otherwise throwing with the missing ID.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemComplianceOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as the AppCompat checkbox type; the view under compliance_description_item_checkbox must
   * be that type or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox complianceDescriptionItemCheckbox;

  @NonNull
  public final TextView complianceOptionItemText;

  /**
   * Assigns the given views without checks; bind is the path that guarantees they are non-null.
   */
  public ItemComplianceOptionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox complianceDescriptionItemCheckbox,
      @NonNull TextView complianceOptionItemText) {
    this.rootView = rootView;
    this.complianceDescriptionItemCheckbox = complianceDescriptionItemCheckbox;
    this.complianceOptionItemText = complianceOptionItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplianceOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplianceOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; a later addView
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_compliance_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplianceOptionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.compliance_description_item_checkbox;
      AppCompatCheckBox complianceDescriptionItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (complianceDescriptionItemCheckbox == null) {
        break missingId;
      }

      id = R.id.compliance_option_item_text;
      TextView complianceOptionItemText = ViewBindings.findChildViewById(rootView, id);
      if (complianceOptionItemText == null) {
        break missingId;
      }

      return new ItemComplianceOptionBinding((LinearLayout) rootView, complianceDescriptionItemCheckbox,
          complianceOptionItemText);
    }
    // If the checkbox is missing the text lookup never runs, so the message names
    // compliance_description_item_checkbox even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
