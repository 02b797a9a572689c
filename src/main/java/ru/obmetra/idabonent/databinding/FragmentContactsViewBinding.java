/*
 * Wraps the inflated contacts layout and keeps typed references to its close icon, empty-state
 * view and list. inflate builds the layout and hands its root to bind. bind looks up the three ids
 * in order and throws with the first missing id's name. Otherwise it returns an object whose
 * fields stay fixed.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.EmptyView;

/**
 * Родительский шаблон списка контактов
 */
public final class FragmentContactsViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactsCloseView;

  /**
   * The empty-state view and the list are separate required views; bind fails if either id is
   * absent.
   */
  @NonNull
  public final EmptyView contactsEmptyView;

  @NonNull
  public final RecyclerView contactsListView;

  public FragmentContactsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactsCloseView, @NonNull EmptyView contactsEmptyView,
      @NonNull RecyclerView contactsListView) {
    this.rootView = rootView;
    this.contactsCloseView = contactsCloseView;
    this.contactsEmptyView = contactsEmptyView;
    this.contactsListView = contactsListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root carries no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contacts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If contacts_empty_view is absent, id stays on it and the list lookup never runs.
    missingId: {
      id = R.id.contacts_close_view;
      ImageView contactsCloseView = ViewBindings.findChildViewById(rootView, id);
      if (contactsCloseView == null) {
        break missingId;
      }

      id = R.id.contacts_empty_view;
      EmptyView contactsEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (contactsEmptyView == null) {
        break missingId;
      }

      id = R.id.contacts_list_view;
      RecyclerView contactsListView = ViewBindings.findChildViewById(rootView, id);
      if (contactsListView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentContactsViewBinding((ConstraintLayout) rootView, contactsCloseView,
          contactsEmptyView, contactsListView);
    }
    // The resource name, such as one ending in id/contacts_list_view, identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
