/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a view of its own. inflate attaches the views and then binds
 * parent. bind can also be called on a parent that already holds them, and requires one ImageView
 * and two TextViews by id.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class CompoundFieldArrowRightViewBinding implements ViewBinding {
  /**
   * This is the parent given to inflate or bind. It is typed only as View, since its class depends
   * on the caller.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView fieldTariffImageView;

  @NonNull
  public final TextView fieldTariffNameView;

  @NonNull
  public final TextView fieldTariffValueView;

  public CompoundFieldArrowRightViewBinding(@NonNull View rootView,
      @NonNull ImageView fieldTariffImageView, @NonNull TextView fieldTariffNameView,
      @NonNull TextView fieldTariffValueView) {
    this.rootView = rootView;
    this.fieldTariffImageView = fieldTariffImageView;
    this.fieldTariffNameView = fieldTariffNameView;
    this.fieldTariffValueView = fieldTariffValueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundFieldArrowRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required, because the inflated views are attached to it and it then becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to the non-null parent. Its return value is
    // ignored because parent is already known and is what gets bound.
    inflater.inflate(R.layout.compound_field_arrow_right_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CompoundFieldArrowRightViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out with id holding that view's id. For example, if only
    // field_tariff_value_view is missing, the first two lookups succeed and the message names it.
    missingId: {
      id = R.id.field_tariff_image_view;
      ImageView fieldTariffImageView = ViewBindings.findChildViewById(rootView, id);
      if (fieldTariffImageView == null) {
        break missingId;
      }

      id = R.id.field_tariff_name_view;
      TextView fieldTariffNameView = ViewBindings.findChildViewById(rootView, id);
      if (fieldTariffNameView == null) {
        break missingId;
      }

      id = R.id.field_tariff_value_view;
      TextView fieldTariffValueView = ViewBindings.findChildViewById(rootView, id);
      if (fieldTariffValueView == null) {
        break missingId;
      }

      // rootView is passed uncast, so any view type can serve as root.
      return new CompoundFieldArrowRightViewBinding(rootView, fieldTariffImageView,
          fieldTariffNameView, fieldTariffValueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
