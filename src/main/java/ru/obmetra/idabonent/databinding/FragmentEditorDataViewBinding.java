/*
 * Binds the fragment_editor_data_view layout by inflating it or taking an already inflated root,
 * then finding the four required child views by id and keeping them in final fields beside the
 * ConstraintLayout root. Both inflate overloads end in bind, which is the single place where
 * lookup and checking happen. If any of those ids is absent from the tree, bind throws a
 * NullPointerException instead of returning a partial binding.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.text.input.CompoundInputView;

public final class FragmentEditorDataViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editorGroupView;

  @NonNull
  public final RecyclerView editorListView;

  @NonNull
  public final TextView editorRawTextView;

  @NonNull
  public final CompoundInputView editorSearchView;

  public FragmentEditorDataViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout editorGroupView, @NonNull RecyclerView editorListView,
      @NonNull TextView editorRawTextView, @NonNull CompoundInputView editorSearchView) {
    this.rootView = rootView;
    this.editorGroupView = editorGroupView;
    this.editorListView = editorListView;
    this.editorRawTextView = editorRawTextView;
    this.editorSearchView = editorSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditorDataViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is detached and gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditorDataViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so attaching depends only on the flag below; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_editor_data_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditorDataViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.editor_group_view;
      FrameLayout editorGroupView = ViewBindings.findChildViewById(rootView, id);
      if (editorGroupView == null) {
        break missingId;
      }

      id = R.id.editor_list_view;
      RecyclerView editorListView = ViewBindings.findChildViewById(rootView, id);
      if (editorListView == null) {
        break missingId;
      }

      id = R.id.editor_raw_text_view;
      TextView editorRawTextView = ViewBindings.findChildViewById(rootView, id);
      if (editorRawTextView == null) {
        break missingId;
      }

      id = R.id.editor_search_view;
      CompoundInputView editorSearchView = ViewBindings.findChildViewById(rootView, id);
      if (editorSearchView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after all four lookups have succeeded.
      return new FragmentEditorDataViewBinding((ConstraintLayout) rootView, editorGroupView,
          editorListView, editorRawTextView, editorSearchView);
    }
    // Reached only through a break, so id still holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
