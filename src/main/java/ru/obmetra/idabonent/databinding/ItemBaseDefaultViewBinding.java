/*
 * Binds a row layout made of a LinearLayout root with two TextViews, a name and a value. Either
 * inflate path ends in bind, which resolves both children by ID and throws if either is absent, so
 * a returned instance never holds a null view.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemBaseDefaultViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fieldBaseName;

  @NonNull
  public final TextView fieldBaseValue;

  /**
   * Stores the given views as they are without checking them, so direct callers must pass the
   * matching views themselves.
   */
  public ItemBaseDefaultViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fieldBaseName, @NonNull TextView fieldBaseValue) {
    this.rootView = rootView;
    this.fieldBaseName = fieldBaseName;
    this.fieldBaseValue = fieldBaseValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseDefaultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseDefaultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching happens in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_base_default_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseDefaultViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.field_base_name;
      TextView fieldBaseName = ViewBindings.findChildViewById(rootView, id);
      if (fieldBaseName == null) {
        break missingId;
      }

      id = R.id.field_base_value;
      TextView fieldBaseValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldBaseValue == null) {
        break missingId;
      }

      return new ItemBaseDefaultViewBinding((LinearLayout) rootView, fieldBaseName, fieldBaseValue);
    }
    // id names the lookup that failed: a row missing only field_base_value reports that ID,
    // because its name lookup succeeded first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
