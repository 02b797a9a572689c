/*
 * Binds the item_in_message_view layout, whose ConstraintLayout root holds a LinearLayout content
 * container, date, header and text views, and a RoundedImageView from the makeramen
 * roundedimageview library. Both inflate overloads hand the inflated root to bind, which looks up
 * the five children in a fixed order and throws a NullPointerException naming the first one
 * missing. A binding therefore exists only when every field refers to a real view of that layout,
 * and the fields never change afterwards.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.obmetra.idabonent.R;

public final class ItemInMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemMessageOfficerContentView;

  @NonNull
  public final TextView itemMessageOfficerDate;

  @NonNull
  public final TextView itemMessageOfficerHeader;

  @NonNull
  public final RoundedImageView itemMessageOfficerImage;

  @NonNull
  public final TextView itemMessageOfficerText;

  public ItemInMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemMessageOfficerContentView,
      @NonNull TextView itemMessageOfficerDate, @NonNull TextView itemMessageOfficerHeader,
      @NonNull RoundedImageView itemMessageOfficerImage,
      @NonNull TextView itemMessageOfficerText) {
    this.rootView = rootView;
    this.itemMessageOfficerContentView = itemMessageOfficerContentView;
    this.itemMessageOfficerDate = itemMessageOfficerDate;
    this.itemMessageOfficerHeader = itemMessageOfficerHeader;
    this.itemMessageOfficerImage = itemMessageOfficerImage;
    this.itemMessageOfficerText = itemMessageOfficerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build its layout params; adding the root
    // happens next, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_in_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInMessageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_message_officer_content_view;
      // Only the container itself is typed here; any views it holds that carry no listed id are
      // reached through it, not through this binding.
      LinearLayout itemMessageOfficerContentView = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageOfficerContentView == null) {
        break missingId;
      }

      id = R.id.item_message_officer_date;
      TextView itemMessageOfficerDate = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageOfficerDate == null) {
        break missingId;
      }

      id = R.id.item_message_officer_header;
      TextView itemMessageOfficerHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageOfficerHeader == null) {
        break missingId;
      }

      id = R.id.item_message_officer_image;
      // If the view with this id is a plain ImageView rather than a RoundedImageView, the
      // assignment throws ClassCastException instead of breaking out.
      RoundedImageView itemMessageOfficerImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageOfficerImage == null) {
        break missingId;
      }

      id = R.id.item_message_officer_text;
      TextView itemMessageOfficerText = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageOfficerText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ItemInMessageViewBinding((ConstraintLayout) rootView,
          itemMessageOfficerContentView, itemMessageOfficerDate, itemMessageOfficerHeader,
          itemMessageOfficerImage, itemMessageOfficerText);
    }
    // For example, if item_message_officer_image is missing, the content, date and header lookups
    // succeed, id is left at R.id.item_message_officer_image, and its package:id/entry name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
