/*
 * Wraps the inflated balance top-up layout and keeps typed references to its twelve child views
 * plus the scrolling root. inflate builds the layout and hands its root to bind. bind looks up
 * each child by id in a fixed order and stops at the first one absent, reporting it by resource
 * name. Unlike the other screens' bindings, every child here is a plain view, with no nested
 * binding for an included layout. The finished object is read-only: callers use the final fields
 * and getRoot.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.phone.CompoundInputPhoneView;

/**
 * Компонент пополнения баланса
 */
public final class FragmentBalanceLayoutBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ScrollView; the children are looked up beneath it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView replenishActionView;

  @NonNull
  public final TextView replenishCommissionView;

  @NonNull
  public final TextView replenishConditionsAndLimitsView;

  @NonNull
  public final LinearLayout replenishFieldsContent;

  @NonNull
  public final TextView replenishHintLimitView;

  /**
   * This is a direct ProgressBar found by id, not the binding of an included loader layout.
   */
  @NonNull
  public final ProgressBar replenishLoadingView;

  @NonNull
  public final CompoundInputPhoneView replenishPhoneView;

  @NonNull
  public final AppCompatEditText replenishSumView;

  @NonNull
  public final TextView replenishTitle;

  @NonNull
  public final Toolbar replenishToolbarView;

  /**
   * This view and textView2 are bound to the ids textView and textView2 and are required like the
   * others, so removing either id from the layout makes bind throw.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * The thirteen parameters follow the field order, starting with the root. Eleven of them are
   * TextView or other view types that the compiler cannot tell apart by position, so a misplaced
   * argument binds silently to the wrong field.
   */
  public FragmentBalanceLayoutBinding(@NonNull ScrollView rootView,
      @NonNull TextView replenishActionView, @NonNull TextView replenishCommissionView,
      @NonNull TextView replenishConditionsAndLimitsView,
      @NonNull LinearLayout replenishFieldsContent, @NonNull TextView replenishHintLimitView,
      @NonNull ProgressBar replenishLoadingView,
      @NonNull CompoundInputPhoneView replenishPhoneView,
      @NonNull AppCompatEditText replenishSumView, @NonNull TextView replenishTitle,
      @NonNull Toolbar replenishToolbarView, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.replenishActionView = replenishActionView;
    this.replenishCommissionView = replenishCommissionView;
    this.replenishConditionsAndLimitsView = replenishConditionsAndLimitsView;
    this.replenishFieldsContent = replenishFieldsContent;
    this.replenishHintLimitView = replenishHintLimitView;
    this.replenishLoadingView = replenishLoadingView;
    this.replenishPhoneView = replenishPhoneView;
    this.replenishSumView = replenishSumView;
    this.replenishTitle = replenishTitle;
    this.replenishToolbarView = replenishToolbarView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent, so the root is created without parent layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself; a parent, when given, only supplies layout params, and
    // attachment is done separately below. Passing attachToParent true requires a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_balance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order written, and the first null ends the block. For example, if
    // replenish_sum_view is absent, the eight earlier lookups succeed, id is left at
    // R.id.replenish_sum_view, and replenish_title, the toolbar and both textView ids are never
    // searched.
    missingId: {
      id = R.id.replenish_action_view;
      TextView replenishActionView = ViewBindings.findChildViewById(rootView, id);
      if (replenishActionView == null) {
        break missingId;
      }

      id = R.id.replenish_commission_view;
      TextView replenishCommissionView = ViewBindings.findChildViewById(rootView, id);
      if (replenishCommissionView == null) {
        break missingId;
      }

      id = R.id.replenish_conditions_and_limits_view;
      TextView replenishConditionsAndLimitsView = ViewBindings.findChildViewById(rootView, id);
      if (replenishConditionsAndLimitsView == null) {
        break missingId;
      }

      id = R.id.replenish_fields_content;
      LinearLayout replenishFieldsContent = ViewBindings.findChildViewById(rootView, id);
      if (replenishFieldsContent == null) {
        break missingId;
      }

      id = R.id.replenish_hint_limit_view;
      TextView replenishHintLimitView = ViewBindings.findChildViewById(rootView, id);
      if (replenishHintLimitView == null) {
        break missingId;
      }

      id = R.id.replenish_loading_view;
      ProgressBar replenishLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (replenishLoadingView == null) {
        break missingId;
      }

      id = R.id.replenish_phone_view;
      CompoundInputPhoneView replenishPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (replenishPhoneView == null) {
        break missingId;
      }

      id = R.id.replenish_sum_view;
      AppCompatEditText replenishSumView = ViewBindings.findChildViewById(rootView, id);
      if (replenishSumView == null) {
        break missingId;
      }

      id = R.id.replenish_title;
      TextView replenishTitle = ViewBindings.findChildViewById(rootView, id);
      if (replenishTitle == null) {
        break missingId;
      }

      id = R.id.replenish_toolbar_view;
      Toolbar replenishToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (replenishToolbarView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException, which is not
      // reported through the missing-id message.
      return new FragmentBalanceLayoutBinding((ScrollView) rootView, replenishActionView,
          replenishCommissionView, replenishConditionsAndLimitsView, replenishFieldsContent,
          replenishHintLimitView, replenishLoadingView, replenishPhoneView, replenishSumView,
          replenishTitle, replenishToolbarView, textView, textView2);
    }
    // getResourceName maps the saved id to its package:id/entry name, so the thrown message points
    // to the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
