/*
 * Wraps the step_missing_data_item_sex layout, whose root is itself a single TextView with no
 * child lookups.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.obmetra.idabonent.R;

public final class StepMissingDataItemSexBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public StepMissingDataItemSexBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static StepMissingDataItemSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepMissingDataItemSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.step_missing_data_item_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepMissingDataItemSexBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation, so a null root fails with the message "rootView"
    // rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-TextView root throws ClassCastException here.
    return new StepMissingDataItemSexBinding((TextView) rootView);
  }
}
