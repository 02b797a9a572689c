/*
 * Wraps the views of the item_faq_question_view layout so callers reach its answer text, divider,
 * expand arrow and question title through typed final fields instead of repeated id lookups. Both
 * inflate overloads end in bind, which looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. A binding is built only once all four
 * children are found, so none of its fields is ever null.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class ItemFaqQuestionViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the inflated root to it; getRoot hands back this
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAnswerView;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ImageView itemExpandArrowView;

  @NonNull
  public final TextView itemQuestionTitleView;

  public ItemFaqQuestionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAnswerView, @NonNull View itemDividerView,
      @NonNull ImageView itemExpandArrowView, @NonNull TextView itemQuestionTitleView) {
    this.rootView = rootView;
    this.itemAnswerView = itemAnswerView;
    this.itemDividerView = itemDividerView;
    this.itemExpandArrowView = itemExpandArrowView;
    this.itemQuestionTitleView = itemQuestionTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params, while attachment is left
    // to the next step; calling with attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_faq_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqQuestionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_answer_view;
      TextView itemAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (itemAnswerView == null) {
        break missingId;
      }

      id = R.id.item_divider_view;
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.item_expand_arrow_view;
      ImageView itemExpandArrowView = ViewBindings.findChildViewById(rootView, id);
      if (itemExpandArrowView == null) {
        break missingId;
      }

      id = R.id.item_question_title_view;
      TextView itemQuestionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemQuestionTitleView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemFaqQuestionViewBinding((ConstraintLayout) rootView, itemAnswerView,
          itemDividerView, itemExpandArrowView, itemQuestionTitleView);
    }
    // For example, if only item_divider_view is missing, id still holds R.id.item_divider_view
    // here, the answer view found before it is dropped, and the message ends with that id's
    // resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
