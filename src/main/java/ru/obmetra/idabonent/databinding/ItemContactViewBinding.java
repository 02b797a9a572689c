/*
 * Binds a contact row: a LinearLayout root with TextViews for a name and a phone number. inflate
 * builds the layout and passes its root to bind, which looks up the name and then the phone by ID
 * and throws if either is missing.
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

public final class ItemContactViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemContactName;

  @NonNull
  public final TextView itemContactPhone;

  /**
   * Stores the passed views unchecked; only bind verifies that they exist.
   */
  public ItemContactViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemContactName, @NonNull TextView itemContactPhone) {
    this.rootView = rootView;
    this.itemContactName = itemContactName;
    this.itemContactPhone = itemContactPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached and without parent layout params, so the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true leads to addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.item_contact_name;
      TextView itemContactName = ViewBindings.findChildViewById(rootView, id);
      if (itemContactName == null) {
        break missingId;
      }

      id = R.id.item_contact_phone;
      TextView itemContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (itemContactPhone == null) {
        break missingId;
      }

      return new ItemContactViewBinding((LinearLayout) rootView, itemContactName, itemContactPhone);
    }
    // Example: a row lacking only the phone view passes the name lookup, so id is
    // item_contact_phone and the thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
