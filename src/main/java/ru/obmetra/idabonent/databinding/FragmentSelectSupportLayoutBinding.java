/*
 * Holds typed references to the views of the fragment_select_support_layout resource, so callers
 * need no id lookups of their own. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds each of nine required children by id, one after another, and returns an
 * instance holding them all plus the root. The progress child is not kept as a plain view but
 * wrapped in a CustomLoaderBackgroundViewBinding. The first absent child stops binding with a
 * NullPointerException, so no partly filled instance is ever created.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;

public final class FragmentSelectSupportLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, typed as ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout selectSupportActionChatView;

  @NonNull
  public final TextView selectSupportActionFaqView;

  @NonNull
  public final TextView selectSupportActionRepresenterView;

  @NonNull
  public final TextView selectSupportBadgeView;

  @NonNull
  public final ImageView selectSupportImageView;

  /**
   * A nested binding built around the child found under select_support_progress_view, not a View,
   * so that child's own widgets are reached through this object.
   */
  @NonNull
  public final CustomLoaderBackgroundViewBinding selectSupportProgressView;

  @NonNull
  public final TextView selectSupportTitleView;

  @NonNull
  public final Toolbar selectSupportToolbarView;

  @NonNull
  public final TextView selectSupportVersionView;

  /**
   * Stores the references as given, with no checks; bind is the path that ensures none of them is
   * null before calling it.
   */
  public FragmentSelectSupportLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout selectSupportActionChatView,
      @NonNull TextView selectSupportActionFaqView,
      @NonNull TextView selectSupportActionRepresenterView,
      @NonNull TextView selectSupportBadgeView, @NonNull ImageView selectSupportImageView,
      @NonNull CustomLoaderBackgroundViewBinding selectSupportProgressView,
      @NonNull TextView selectSupportTitleView, @NonNull Toolbar selectSupportToolbarView,
      @NonNull TextView selectSupportVersionView) {
    this.rootView = rootView;
    this.selectSupportActionChatView = selectSupportActionChatView;
    this.selectSupportActionFaqView = selectSupportActionFaqView;
    this.selectSupportActionRepresenterView = selectSupportActionRepresenterView;
    this.selectSupportBadgeView = selectSupportBadgeView;
    this.selectSupportImageView = selectSupportImageView;
    this.selectSupportProgressView = selectSupportProgressView;
    this.selectSupportTitleView = selectSupportTitleView;
    this.selectSupportToolbarView = selectSupportToolbarView;
    this.selectSupportVersionView = selectSupportVersionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSupportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static FragmentSelectSupportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand lets parent supply layout params, while inflate
    // still returns the layout's own top view rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_select_support_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree, but its root must be a ConstraintLayout; any other root
   * type fails at the cast below with ClassCastException, after all lookups have succeeded.
   */
  @NonNull
  public static FragmentSelectSupportLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out to the error below with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id. For
      // example, with chat, faq and representer present but no badge, id ends as
      // select_support_badge_view.
      id = R.id.select_support_action_chat_view;
      // findChildViewById searches below rootView, not rootView itself. Its generic result is cast
      // to the declared type, so a child of another widget class throws ClassCastException here
      // instead of breaking.
      LinearLayout selectSupportActionChatView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportActionChatView == null) {
        break missingId;
      }

      id = R.id.select_support_action_faq_view;
      TextView selectSupportActionFaqView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportActionFaqView == null) {
        break missingId;
      }

      id = R.id.select_support_action_representer_view;
      TextView selectSupportActionRepresenterView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportActionRepresenterView == null) {
        break missingId;
      }

      id = R.id.select_support_badge_view;
      TextView selectSupportBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportBadgeView == null) {
        break missingId;
      }

      id = R.id.select_support_image_view;
      ImageView selectSupportImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportImageView == null) {
        break missingId;
      }

      id = R.id.select_support_progress_view;
      View selectSupportProgressView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportProgressView == null) {
        break missingId;
      }
      // Reached only when the progress child exists; the nested bind treats that child as its own
      // root.
      CustomLoaderBackgroundViewBinding binding_selectSupportProgressView = CustomLoaderBackgroundViewBinding.bind(selectSupportProgressView);

      id = R.id.select_support_title_view;
      TextView selectSupportTitleView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportTitleView == null) {
        break missingId;
      }

      id = R.id.select_support_toolbar_view;
      Toolbar selectSupportToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportToolbarView == null) {
        break missingId;
      }

      id = R.id.select_support_version_view;
      TextView selectSupportVersionView = ViewBindings.findChildViewById(rootView, id);
      if (selectSupportVersionView == null) {
        break missingId;
      }

      return new FragmentSelectSupportLayoutBinding((ConstraintLayout) rootView,
          selectSupportActionChatView, selectSupportActionFaqView,
          selectSupportActionRepresenterView, selectSupportBadgeView, selectSupportImageView,
          binding_selectSupportProgressView, selectSupportTitleView, selectSupportToolbarView,
          selectSupportVersionView);
    }
    // Reached only through a break, since the success path returns inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
