/*
 * Binds a layout made of a single LinearLayout with no children looked up by id. bind only checks
 * the argument for null and casts it.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.obmetra.idabonent.R;

public final class ButtonMobileSignViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ButtonMobileSignViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonMobileSignViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonMobileSignViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.button_mobile_sign_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonMobileSignViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, so the check is explicit and the
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with ClassCastException.
    return new ButtonMobileSignViewBinding((LinearLayout) rootView);
  }
}
