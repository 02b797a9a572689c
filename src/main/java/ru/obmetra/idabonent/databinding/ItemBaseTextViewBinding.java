/*
 * Binds a read-only row: a LinearLayout root with TextViews for a name and a value, looked up by
 * the same IDs as the other base row layouts. Both inflate paths end in bind, which throws if
 * either TextView is missing.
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

public final class ItemBaseTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fieldBaseName;

  @NonNull
  public final TextView fieldBaseValue;

  public ItemBaseTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView fieldBaseName,
      @NonNull TextView fieldBaseValue) {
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
  public static ItemBaseTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params, so the caller must place getRoot()
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_base_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseTextViewBinding bind(@NonNull View rootView) {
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

      // Reached only once both lookups succeed; the cast assumes the root is the layout's
      // LinearLayout and throws ClassCastException for any other type.
      return new ItemBaseTextViewBinding((LinearLayout) rootView, fieldBaseName, fieldBaseValue);
    }
    // The name lookup runs first, so when both children are absent the message names
    // field_base_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
