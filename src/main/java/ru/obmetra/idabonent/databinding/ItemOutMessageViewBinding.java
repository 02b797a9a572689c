/*
 * Binds the item_out_message_view layout, whose ConstraintLayout root holds a LinearLayout content
 * container, date, header and text views, and a RoundedImageView, all named for the user side.
 * Both inflate overloads end in bind, which looks the five children up in a fixed order and throws
 * a NullPointerException naming the first absent id. A returned binding therefore has every final
 * field set to a view of that layout. Its content container field is named itemMessageContentView,
 * while the matching view in ItemInMessageViewBinding is itemMessageOfficerContentView.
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

public final class ItemOutMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout itemMessageContentView;

  @NonNull
  public final TextView itemMessageUserDate;

  @NonNull
  public final TextView itemMessageUserHeader;

  @NonNull
  public final RoundedImageView itemMessageUserImage;

  @NonNull
  public final TextView itemMessageUserText;

  public ItemOutMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemMessageContentView, @NonNull TextView itemMessageUserDate,
      @NonNull TextView itemMessageUserHeader, @NonNull RoundedImageView itemMessageUserImage,
      @NonNull TextView itemMessageUserText) {
    this.rootView = rootView;
    this.itemMessageContentView = itemMessageContentView;
    this.itemMessageUserDate = itemMessageUserDate;
    this.itemMessageUserHeader = itemMessageUserHeader;
    this.itemMessageUserImage = itemMessageUserImage;
    this.itemMessageUserText = itemMessageUserText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params, while attachment is done by
    // hand next; attachToParent true thus needs a non-null parent.
    View root = inflater.inflate(R.layout.item_out_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutMessageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_message_content_view;
      // Only this container is exposed; views inside it without one of the listed ids are reached
      // through it.
      LinearLayout itemMessageContentView = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageContentView == null) {
        break missingId;
      }

      id = R.id.item_message_user_date;
      TextView itemMessageUserDate = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageUserDate == null) {
        break missingId;
      }

      id = R.id.item_message_user_header;
      TextView itemMessageUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageUserHeader == null) {
        break missingId;
      }

      id = R.id.item_message_user_image;
      // A plain ImageView under this id makes the assignment throw ClassCastException rather than
      // break out.
      RoundedImageView itemMessageUserImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageUserImage == null) {
        break missingId;
      }

      id = R.id.item_message_user_text;
      TextView itemMessageUserText = ViewBindings.findChildViewById(rootView, id);
      if (itemMessageUserText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemOutMessageViewBinding((ConstraintLayout) rootView, itemMessageContentView,
          itemMessageUserDate, itemMessageUserHeader, itemMessageUserImage, itemMessageUserText);
    }
    // For example, if only item_message_user_text is missing, the four earlier lookups succeed, id
    // stays at R.id.item_message_user_text, and its package:id/entry name is put in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
