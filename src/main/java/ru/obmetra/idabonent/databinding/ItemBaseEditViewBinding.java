/*
 * Binds an editable row: a LinearLayout root holding a TextView label and an EditText value.
 * inflate builds the layout and passes the root to bind, which finds both children by ID and
 * throws if either is missing.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemBaseEditViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fieldBaseName;

  /**
   * Shares the field_base_value ID with the other base row layouts but is typed as EditText here,
   * so this layout's view under that ID must be an EditText or bind throws ClassCastException.
   */
  @NonNull
  public final EditText fieldBaseValue;

  public ItemBaseEditViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fieldBaseName, @NonNull EditText fieldBaseValue) {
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
  public static ItemBaseEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_base_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseEditViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.field_base_name;
      TextView fieldBaseName = ViewBindings.findChildViewById(rootView, id);
      if (fieldBaseName == null) {
        break missingId;
      }

      id = R.id.field_base_value;
      EditText fieldBaseValue = ViewBindings.findChildViewById(rootView, id);
      if (fieldBaseValue == null) {
        break missingId;
      }

      return new ItemBaseEditViewBinding((LinearLayout) rootView, fieldBaseName, fieldBaseValue);
    }
    // Reached only through a break, when id names the child that was not found; a bind that finds
    // every view returns before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
