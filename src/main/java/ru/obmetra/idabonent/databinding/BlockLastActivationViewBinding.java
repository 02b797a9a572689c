/*
 * Binds a layout whose root is a MaterialCardView holding four TextViews, found by id in a fixed
 * order. inflate always delegates to bind. bind either returns a binding holding all four views or
 * throws NullPointerException naming the first id it could not find.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.obmetra.idabonent.R;

public final class BlockLastActivationViewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView simNumber;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textViewLinkToContract;

  @NonNull
  public final TextView textViewLinkToRequest;

  public BlockLastActivationViewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView simNumber, @NonNull TextView statusText,
      @NonNull TextView textViewLinkToContract, @NonNull TextView textViewLinkToRequest) {
    this.rootView = rootView;
    this.simNumber = simNumber;
    this.statusText = statusText;
    this.textViewLinkToContract = textViewLinkToContract;
    this.textViewLinkToRequest = textViewLinkToRequest;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLastActivationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLastActivationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false returns the card itself, which bind needs
    // as its root. Attaching happens afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.block_last_activation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLastActivationViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id at the view that was not found. For example, if sim_number and status_text
    // resolve but text_view_link_to_contract does not, id holds R.id.text_view_link_to_contract
    // and the last lookup never runs.
    missingId: {
      id = R.id.sim_number;
      TextView simNumber = ViewBindings.findChildViewById(rootView, id);
      if (simNumber == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.text_view_link_to_contract;
      TextView textViewLinkToContract = ViewBindings.findChildViewById(rootView, id);
      if (textViewLinkToContract == null) {
        break missingId;
      }

      id = R.id.text_view_link_to_request;
      TextView textViewLinkToRequest = ViewBindings.findChildViewById(rootView, id);
      if (textViewLinkToRequest == null) {
        break missingId;
      }

      // The root must really be a MaterialCardView, or this cast throws ClassCastException.
      return new BlockLastActivationViewBinding((MaterialCardView) rootView, simNumber, statusText,
          textViewLinkToContract, textViewLinkToRequest);
    }
    // The resource name, not the raw integer id, goes into the message, so the failure reads as a
    // layout entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
