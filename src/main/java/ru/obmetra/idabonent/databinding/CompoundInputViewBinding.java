/*
 * Binds a text-input layout whose views are inflated into a caller-supplied parent: an ImageView
 * and an AppCompatEditText. inflate attaches them and then binds parent as root. bind looks up
 * input_clear_view and then input_view, throwing NullPointerException with the name of the first
 * id not found.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class CompoundInputViewBinding implements ViewBinding {
  /**
   * This is the parent the views were inflated into, not a view from the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView inputClearView;

  @NonNull
  public final AppCompatEditText inputView;

  public CompoundInputViewBinding(@NonNull View rootView, @NonNull ImageView inputClearView,
      @NonNull AppCompatEditText inputView) {
    this.rootView = rootView;
    this.inputClearView = inputClearView;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because parent is both where the views go and what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent. The returned view is not used, since parent is bound directly.
    inflater.inflate(R.layout.compound_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CompoundInputViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // If input_clear_view resolves but input_view does not, the break leaves id at R.id.input_view
    // and the message names it.
    missingId: {
      id = R.id.input_clear_view;
      ImageView inputClearView = ViewBindings.findChildViewById(rootView, id);
      if (inputClearView == null) {
        break missingId;
      }

      id = R.id.input_view;
      AppCompatEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      return new CompoundInputViewBinding(rootView, inputClearView, inputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
