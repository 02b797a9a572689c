/*
 * Binds the item_menu_support_view layout, whose root is an ItemMenuSupportView, to its badge
 * text, icon and title views. It looks up the same three ids, in the same order, as the binding
 * for item_menu_close_view, so both layouts must define all three for bind to succeed. A missing
 * child makes bind throw a NullPointerException naming the first absent id.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.ItemMenuSupportView;

public final class ItemMenuSupportViewBinding implements ViewBinding {
  /**
   * bind casts the root to ItemMenuSupportView, so getRoot can return it with that type.
   */
  @NonNull
  public final ItemMenuSupportView rootView;

  @NonNull
  public final TextView itemMenuBadgeView;

  @NonNull
  public final ImageView itemMenuIconView;

  @NonNull
  public final TextView itemMenuTitleView;

  public ItemMenuSupportViewBinding(@NonNull ItemMenuSupportView rootView,
      @NonNull TextView itemMenuBadgeView, @NonNull ImageView itemMenuIconView,
      @NonNull TextView itemMenuTitleView) {
    this.rootView = rootView;
    this.itemMenuBadgeView = itemMenuBadgeView;
    this.itemMenuIconView = itemMenuIconView;
    this.itemMenuTitleView = itemMenuTitleView;
  }

  @Override
  @NonNull
  public ItemMenuSupportView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSupportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSupportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attachToParent true adds the root by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_support_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSupportViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_menu_badge_view;
      // The assignment is where the TextView type is checked: a view of another type under this id
      // throws ClassCastException.
      TextView itemMenuBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuBadgeView == null) {
        break missingId;
      }

      id = R.id.item_menu_icon_view;
      ImageView itemMenuIconView = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuIconView == null) {
        break missingId;
      }

      id = R.id.item_menu_title_view;
      TextView itemMenuTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuTitleView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not an ItemMenuSupportView.
      return new ItemMenuSupportViewBinding((ItemMenuSupportView) rootView, itemMenuBadgeView,
          itemMenuIconView, itemMenuTitleView);
    }
    // If item_menu_title_view is the missing one, badge and icon were found first, and id still
    // holds the title id whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
