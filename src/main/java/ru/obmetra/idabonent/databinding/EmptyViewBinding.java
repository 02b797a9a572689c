/*
 * Binds two TextViews, a title and a message, that the empty_view layout places directly inside a
 * caller-supplied parent. Unlike the other bindings, inflate requires a parent, inflates the
 * layout into it, and binds the parent itself. As a result, rootView is that parent and not a
 * separately inflated view.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView emptyMessageView;

  @NonNull
  public final TextView emptyTitleView;

  public EmptyViewBinding(@NonNull View rootView, @NonNull TextView emptyMessageView,
      @NonNull TextView emptyTitleView) {
    this.rootView = rootView;
    this.emptyMessageView = emptyMessageView;
    this.emptyTitleView = emptyTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container that bind was given; after inflate that is the parent passed in, not a
    // view created by the inflater.
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be left out: the layout is inflated into it and bind searches it, so a
    // null parent is rejected early with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the non-null parent.
    inflater.inflate(R.layout.empty_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_message_view;
      TextView emptyMessageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageView == null) {
        break missingId;
      }

      id = R.id.empty_title_view;
      TextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      return new EmptyViewBinding(rootView, emptyMessageView, emptyTitleView);
    }
    // Reports the first missing ID by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
