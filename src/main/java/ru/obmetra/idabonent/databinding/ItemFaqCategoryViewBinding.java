/*
 * Binds an FAQ category item: a LinearLayout root with a divider View, a title TextView and a
 * nested RecyclerView for the category's questions. inflate builds the layout and passes its root
 * to bind, which resolves the three children in order and returns only when all exist, otherwise
 * throwing with the first missing ID.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemFaqCategoryViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view under this ID satisfies the lookup.
   */
  @NonNull
  public final View itemFaqCategoryDividerView;

  @NonNull
  public final TextView itemFaqCategoryTitle;

  /**
   * The binding only holds this RecyclerView and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemFaqListQuestionsView;

  public ItemFaqCategoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull View itemFaqCategoryDividerView, @NonNull TextView itemFaqCategoryTitle,
      @NonNull RecyclerView itemFaqListQuestionsView) {
    this.rootView = rootView;
    this.itemFaqCategoryDividerView = itemFaqCategoryDividerView;
    this.itemFaqCategoryTitle = itemFaqCategoryTitle;
    this.itemFaqListQuestionsView = itemFaqListQuestionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; the root is attached
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_faq_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqCategoryViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below if a required view is missing.
    int id;
    missingId: {
      id = R.id.item_faq_category_divider_view;
      View itemFaqCategoryDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemFaqCategoryDividerView == null) {
        break missingId;
      }

      id = R.id.item_faq_category_title;
      TextView itemFaqCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFaqCategoryTitle == null) {
        break missingId;
      }

      id = R.id.item_faq_list_questions_view;
      RecyclerView itemFaqListQuestionsView = ViewBindings.findChildViewById(rootView, id);
      if (itemFaqListQuestionsView == null) {
        break missingId;
      }

      return new ItemFaqCategoryViewBinding((LinearLayout) rootView, itemFaqCategoryDividerView,
          itemFaqCategoryTitle, itemFaqListQuestionsView);
    }
    // Example: with the title missing, the divider lookup has passed and id is
    // item_faq_category_title, so the message names that ID and the list is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
