/*
 * Binds a phone-input layout whose views are inflated into a caller-supplied parent, which then
 * acts as the binding's root. It exposes a LinearLayout, a TextView, a RoundedImageView, an
 * AppCompatEditText and two ImageViews. inflate attaches the views and then calls bind on parent.
 * bind looks up the six ids in a fixed order, returning the binding only if every one is found and
 * otherwise throwing NullPointerException that names the first absent id.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import ru.obmetra.idabonent.R;

public final class CompoundInputPhoneViewBinding implements ViewBinding {
  /**
   * This is the parent given to inflate or bind. It is typed as plain View because the layout
   * brings no root of its own.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView baseInputPhoneCodeArrowImageView;

  @NonNull
  public final LinearLayout baseInputPhoneCodeGroupView;

  @NonNull
  public final RoundedImageView baseInputPhoneCodeImageView;

  @NonNull
  public final TextView baseInputPhoneCodeView;

  @NonNull
  public final AppCompatEditText baseInputPhoneEditView;

  @NonNull
  public final ImageView baseInputPhoneOptionalActionView;

  public CompoundInputPhoneViewBinding(@NonNull View rootView,
      @NonNull ImageView baseInputPhoneCodeArrowImageView,
      @NonNull LinearLayout baseInputPhoneCodeGroupView,
      @NonNull RoundedImageView baseInputPhoneCodeImageView,
      @NonNull TextView baseInputPhoneCodeView, @NonNull AppCompatEditText baseInputPhoneEditView,
      @NonNull ImageView baseInputPhoneOptionalActionView) {
    this.rootView = rootView;
    this.baseInputPhoneCodeArrowImageView = baseInputPhoneCodeArrowImageView;
    this.baseInputPhoneCodeGroupView = baseInputPhoneCodeGroupView;
    this.baseInputPhoneCodeImageView = baseInputPhoneCodeImageView;
    this.baseInputPhoneCodeView = baseInputPhoneCodeView;
    this.baseInputPhoneEditView = baseInputPhoneEditView;
    this.baseInputPhoneOptionalActionView = baseInputPhoneOptionalActionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundInputPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory: the views are attached to it and it is then bound as root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. Its return value is dropped because
    // parent itself is passed to bind.
    inflater.inflate(R.layout.compound_input_phone_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CompoundInputPhoneViewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // Each failed lookup breaks out with id on the missing view. For example, if the first five
    // resolve but base_input_phone_optional_action_view does not, id holds that value and nothing
    // is constructed.
    missingId: {
      id = R.id.base_input_phone_code_arrow_image_view;
      ImageView baseInputPhoneCodeArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (baseInputPhoneCodeArrowImageView == null) {
        break missingId;
      }

      id = R.id.base_input_phone_code_group_view;
      LinearLayout baseInputPhoneCodeGroupView = ViewBindings.findChildViewById(rootView, id);
      if (baseInputPhoneCodeGroupView == null) {
        break missingId;
      }

      id = R.id.base_input_phone_code_image_view;
      // The found view is cast to the declared type on assignment. A view with this id but of
      // another class therefore throws ClassCastException instead of being reported as missing.
      RoundedImageView baseInputPhoneCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (baseInputPhoneCodeImageView == null) {
        break missingId;
      }

      id = R.id.base_input_phone_code_view;
      TextView baseInputPhoneCodeView = ViewBindings.findChildViewById(rootView, id);
      if (baseInputPhoneCodeView == null) {
        break missingId;
      }

      id = R.id.base_input_phone_edit_view;
      AppCompatEditText baseInputPhoneEditView = ViewBindings.findChildViewById(rootView, id);
      if (baseInputPhoneEditView == null) {
        break missingId;
      }

      id = R.id.base_input_phone_optional_action_view;
      ImageView baseInputPhoneOptionalActionView = ViewBindings.findChildViewById(rootView, id);
      if (baseInputPhoneOptionalActionView == null) {
        break missingId;
      }

      // rootView is stored uncast, so any view, typically the parent used in inflate, can be the
      // root.
      return new CompoundInputPhoneViewBinding(rootView, baseInputPhoneCodeArrowImageView,
          baseInputPhoneCodeGroupView, baseInputPhoneCodeImageView, baseInputPhoneCodeView,
          baseInputPhoneEditView, baseInputPhoneOptionalActionView);
    }
    // The message carries the resource entry name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
