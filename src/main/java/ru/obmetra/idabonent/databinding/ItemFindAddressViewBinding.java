/*
 * Binds the two address text views of the item_find_address_view layout to typed final fields.
 * Inflation always ends in bind, which looks up item_address_text_1 and then item_address_text_2
 * and throws a NullPointerException naming the first one absent, so a returned binding never holds
 * a null view.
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

public final class ItemFindAddressViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemAddressText1;

  @NonNull
  public final TextView itemAddressText2;

  public ItemFindAddressViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemAddressText1, @NonNull TextView itemAddressText2) {
    this.rootView = rootView;
    this.itemAddressText1 = itemAddressText1;
    this.itemAddressText2 = itemAddressText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindAddressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_find_address_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindAddressViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_address_text_1;
      // ViewBindings.findChildViewById searches the root's children and their subtrees, not the
      // root itself, so a root carrying this id would not count as found.
      TextView itemAddressText1 = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressText1 == null) {
        break missingId;
      }

      id = R.id.item_address_text_2;
      TextView itemAddressText2 = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressText2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemFindAddressViewBinding((LinearLayout) rootView, itemAddressText1,
          itemAddressText2);
    }
    // If item_address_text_2 is the one missing, id still holds its value and the first text view
    // found is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
