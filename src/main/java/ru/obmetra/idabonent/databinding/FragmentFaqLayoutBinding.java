/*
 * Binds the fragment_faq_layout layout: inflation or an existing root flows into bind. Bind looks
 * up the list, progress, title and toolbar views by id and wraps the progress view in a nested
 * CustomLoaderViewBinding. Any missing id ends in a NullPointerException that names it, so a
 * returned binding has every field set.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentFaqLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView faqListView;

  @NonNull
  public final CustomLoaderViewBinding faqProgressView;

  @NonNull
  public final TextView faqTitleView;

  @NonNull
  public final Toolbar faqToolbarView;

  /**
   * The parameter order differs from the field order: the title and toolbar come first, then the
   * root, list and progress binding, so a direct caller must follow this signature rather than the
   * field list.
   */
  public FragmentFaqLayoutBinding(@NonNull TextView faqTitleView,
      @NonNull Toolbar faqToolbarView, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView faqListView, @NonNull CustomLoaderViewBinding faqProgressView) {
    this.rootView = rootView;
    this.faqListView = faqListView;
    this.faqProgressView = faqProgressView;
    this.faqTitleView = faqTitleView;
    this.faqToolbarView = faqToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so attaching follows attachToParent alone; a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faq_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.faq_list_view;
      RecyclerView faqListView = ViewBindings.findChildViewById(rootView, id);
      if (faqListView == null) {
        break missingId;
      }

      id = R.id.faq_progress_view;
      View faqProgressView = ViewBindings.findChildViewById(rootView, id);
      if (faqProgressView == null) {
        break missingId;
      }
      // The view found under this id is used as the root of the custom loader layout and handed to
      // CustomLoaderViewBinding.bind, which resolves that layout's own children. This runs only
      // after the null check and before the title and toolbar are looked up, and the field keeps
      // the nested binding, not the raw View.
      CustomLoaderViewBinding binding_faqProgressView = CustomLoaderViewBinding.bind(faqProgressView);

      id = R.id.faq_title_view;
      TextView faqTitleView = ViewBindings.findChildViewById(rootView, id);
      if (faqTitleView == null) {
        break missingId;
      }

      id = R.id.faq_toolbar_view;
      Toolbar faqToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (faqToolbarView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the field order, and the cast requires the
      // layout's root element to be a ConstraintLayout.
      return new FragmentFaqLayoutBinding(faqTitleView, faqToolbarView,
          (ConstraintLayout) rootView, faqListView, binding_faqProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
