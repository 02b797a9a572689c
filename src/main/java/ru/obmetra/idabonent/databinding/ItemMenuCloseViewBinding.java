/*
 * Binds the item_menu_close_view layout, whose root is the project's ItemMenuSupportView, to its
 * badge text, icon and title views. Inflation ends in bind, which looks up the three children in
 * order and throws a NullPointerException naming the first missing id, so no field of a returned
 * binding is null.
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

public final class ItemMenuCloseViewBinding implements ViewBinding {
  /**
   * Typed as ItemMenuSupportView because bind casts the root to it; getRoot returns this object.
   */
  @NonNull
  public final ItemMenuSupportView rootView;

  @NonNull
  public final TextView itemMenuBadgeView;

  @NonNull
  public final ImageView itemMenuIconView;

  @NonNull
  public final TextView itemMenuTitleView;

  public ItemMenuCloseViewBinding(@NonNull ItemMenuSupportView rootView,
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
  public static ItemMenuCloseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the root below and so needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_close_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuCloseViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_menu_badge_view;
      // findChildViewById searches beneath the root, not the root itself, and the assignment
      // throws ClassCastException if the found view is not a TextView.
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
      return new ItemMenuCloseViewBinding((ItemMenuSupportView) rootView, itemMenuBadgeView,
          itemMenuIconView, itemMenuTitleView);
    }
    // If item_menu_icon_view is missing, the badge found first is dropped and id still holds
    // R.id.item_menu_icon_view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
