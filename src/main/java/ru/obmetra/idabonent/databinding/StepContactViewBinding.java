/*
 * Binds the step_contact_view layout to typed references, so callers reach each of its 24 child
 * views without looking them up again. The short inflate overload delegates to the long one. That
 * one inflates the layout, optionally adds it to a parent and hands the layout's root to bind.
 * bind looks up every child by resource ID in a fixed order, then either builds the binding from
 * all of them or throws a NullPointerException naming the first ID it could not find. The progress
 * child is wrapped in its own CustomLoaderBackgroundViewBinding, so callers reach that nested
 * layout through a second binding object.
 */
package ru.obmetra.idabonent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.obmetra.idabonent.R;
import ru.obmetra.idabonent.presentation.base.view.phone.CompoundInputPhoneView;

/**
 * Instances normally come from bind, directly or through inflate, and bind only constructs one
 * after every lookup succeeded; the public constructor performs no checks of its own.
 */
public final class StepContactViewBinding implements ViewBinding {
    /**
     * The layout's root: the same object given to bind, cast to ConstraintLayout. getRoot returns
     * it.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView contactAcceptActionView;
    @NonNull
    public final TextView contactAddressEditView;
    @NonNull
    public final TextView contactAddressHintView;
    @NonNull
    public final TextView contactDescriptionView;
    @NonNull
    public final AppCompatEditText contactEmailEditView;
    @NonNull
    public final TextView contactEmailHintView;
    @NonNull
    public final AppCompatEditText contactEntranceEditView;
    @NonNull
    public final TextView contactEntranceHintView;
    @NonNull
    public final ScrollView contactFieldsGroupView;
    @NonNull
    public final AppCompatEditText contactFlatEditView;
    @NonNull
    public final TextView contactFlatHintView;
    @NonNull
    public final AppCompatEditText contactFloorEditView;
    @NonNull
    public final TextView contactFloorHintView;
    @NonNull
    public final AppCompatEditText contactNameEditView;
    @NonNull
    public final TextView contactNameHintView;
    @NonNull
    public final TextView contactOfferTextView;
    @NonNull
    public final AppCompatCheckBox contactOfferView;
    @NonNull
    public final CompoundInputPhoneView contactPhoneEditView;
    @NonNull
    public final TextView contactPhoneHintView;
    /**
     * Holds a nested binding over the progress child, not the child View itself, so the nested
     * layout's views are reached through this object.
     */
    @NonNull
    public final CustomLoaderBackgroundViewBinding contactProgressView;
    @NonNull
    public final TextView contactStepView;
    @NonNull
    public final TextView contactTitleView;
    @NonNull
    public final Toolbar contactToolbarView;
    @NonNull
    public final TextView smsCodeRepeatMessageView;

    /**
     * Stores each argument unchanged with no null checks; bind passes them in exactly this
     * parameter order, so adding or removing a view means changing the field, this signature and
     * the call in bind together.
     */
    public StepContactViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contactAcceptActionView,
            @NonNull TextView contactAddressEditView, @NonNull TextView contactAddressHintView,
            @NonNull TextView contactDescriptionView, @NonNull AppCompatEditText contactEmailEditView,
            @NonNull TextView contactEmailHintView, @NonNull AppCompatEditText contactEntranceEditView,
            @NonNull TextView contactEntranceHintView, @NonNull ScrollView contactFieldsGroupView,
            @NonNull AppCompatEditText contactFlatEditView, @NonNull TextView contactFlatHintView,
            @NonNull AppCompatEditText contactFloorEditView, @NonNull TextView contactFloorHintView,
            @NonNull AppCompatEditText contactNameEditView, @NonNull TextView contactNameHintView,
            @NonNull TextView contactOfferTextView, @NonNull AppCompatCheckBox contactOfferView,
            @NonNull CompoundInputPhoneView contactPhoneEditView, @NonNull TextView contactPhoneHintView,
            @NonNull CustomLoaderBackgroundViewBinding contactProgressView, @NonNull TextView contactStepView,
            @NonNull TextView contactTitleView, @NonNull Toolbar contactToolbarView,
            @NonNull TextView smsCodeRepeatMessageView) {
        this.rootView = rootView;
        this.contactAcceptActionView = contactAcceptActionView;
        this.contactAddressEditView = contactAddressEditView;
        this.contactAddressHintView = contactAddressHintView;
        this.contactDescriptionView = contactDescriptionView;
        this.contactEmailEditView = contactEmailEditView;
        this.contactEmailHintView = contactEmailHintView;
        this.contactEntranceEditView = contactEntranceEditView;
        this.contactEntranceHintView = contactEntranceHintView;
        this.contactFieldsGroupView = contactFieldsGroupView;
        this.contactFlatEditView = contactFlatEditView;
        this.contactFlatHintView = contactFlatHintView;
        this.contactFloorEditView = contactFloorEditView;
        this.contactFloorHintView = contactFloorHintView;
        this.contactNameEditView = contactNameEditView;
        this.contactNameHintView = contactNameHintView;
        this.contactOfferTextView = contactOfferTextView;
        this.contactOfferView = contactOfferView;
        this.contactPhoneEditView = contactPhoneEditView;
        this.contactPhoneHintView = contactPhoneHintView;
        this.contactProgressView = contactProgressView;
        this.contactStepView = contactStepView;
        this.contactTitleView = contactTitleView;
        this.contactToolbarView = contactToolbarView;
        this.smsCodeRepeatMessageView = smsCodeRepeatMessageView;
    }

    /**
     * Satisfies ViewBinding by returning the root stored at construction, already narrowed to
     * ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout_ attributes get no parent to
     * resolve against, and the caller must add the returned root to a hierarchy itself.
     */
    @NonNull
    public static StepContactViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false, so the parent only supplies LayoutParams and
     * inflate returns the layout's own root rather than the parent; attaching is a separate
     * addView. A true attachToParent therefore requires a non-null parent, since addView is called
     * on it.
     */
    @NonNull
    public static StepContactViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.step_contact_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required child is found with ViewBindings.findChildViewById, which searches below
     * rootView and returns null for an absent ID; the first null jumps past the return to the
     * throw at the end. rootView must be a ConstraintLayout for the cast in the constructor call
     * to succeed.
     */
    @NonNull
    public static StepContactViewBinding bind(@NonNull View rootView) {
        // Any missing required view leaves the block; its ID is then reported.
        int id;
        // id is reassigned before every lookup, so on break it holds exactly the ID that failed.
        // For example, if contact_email_edit_view is absent, the four lookups before it succeed,
        // id holds that ID when the break runs, and no later lookup is attempted.
        missingId: {
            id = R.id.contact_accept_action_view;
            TextView contactAcceptActionView = ViewBindings.findChildViewById(rootView, id);
            if (contactAcceptActionView == null) {
                break missingId;
            }

            id = R.id.contact_address_edit_view;
            TextView contactAddressEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactAddressEditView == null) {
                break missingId;
            }

            id = R.id.contact_address_hint_view;
            TextView contactAddressHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactAddressHintView == null) {
                break missingId;
            }

            id = R.id.contact_description_view;
            TextView contactDescriptionView = ViewBindings.findChildViewById(rootView, id);
            if (contactDescriptionView == null) {
                break missingId;
            }

            id = R.id.contact_email_edit_view;
            AppCompatEditText contactEmailEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactEmailEditView == null) {
                break missingId;
            }

            id = R.id.contact_email_hint_view;
            TextView contactEmailHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactEmailHintView == null) {
                break missingId;
            }

            id = R.id.contact_entrance_edit_view;
            AppCompatEditText contactEntranceEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactEntranceEditView == null) {
                break missingId;
            }

            id = R.id.contact_entrance_hint_view;
            TextView contactEntranceHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactEntranceHintView == null) {
                break missingId;
            }

            id = R.id.contact_fields_group_view;
            ScrollView contactFieldsGroupView = ViewBindings.findChildViewById(rootView, id);
            if (contactFieldsGroupView == null) {
                break missingId;
            }

            id = R.id.contact_flat_edit_view;
            AppCompatEditText contactFlatEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactFlatEditView == null) {
                break missingId;
            }

            id = R.id.contact_flat_hint_view;
            TextView contactFlatHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactFlatHintView == null) {
                break missingId;
            }

            id = R.id.contact_floor_edit_view;
            AppCompatEditText contactFloorEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactFloorEditView == null) {
                break missingId;
            }

            id = R.id.contact_floor_hint_view;
            TextView contactFloorHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactFloorHintView == null) {
                break missingId;
            }

            id = R.id.contact_name_edit_view;
            AppCompatEditText contactNameEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactNameEditView == null) {
                break missingId;
            }

            id = R.id.contact_name_hint_view;
            TextView contactNameHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactNameHintView == null) {
                break missingId;
            }

            id = R.id.contact_offer_text_view;
            TextView contactOfferTextView = ViewBindings.findChildViewById(rootView, id);
            if (contactOfferTextView == null) {
                break missingId;
            }

            id = R.id.contact_offer_view;
            AppCompatCheckBox contactOfferView = ViewBindings.findChildViewById(rootView, id);
            if (contactOfferView == null) {
                break missingId;
            }

            id = R.id.contact_phone_edit_view;
            CompoundInputPhoneView contactPhoneEditView = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneEditView == null) {
                break missingId;
            }

            id = R.id.contact_phone_hint_view;
            TextView contactPhoneHintView = ViewBindings.findChildViewById(rootView, id);
            if (contactPhoneHintView == null) {
                break missingId;
            }

            id = R.id.contact_progress_view;
            // Kept as a plain View because only the nested binding built from it is stored, not
            // the view itself.
            View contactProgressView = ViewBindings.findChildViewById(rootView, id);
            if (contactProgressView == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind never receives null from
            // here; its result, not the raw view, is what goes to the constructor.
            CustomLoaderBackgroundViewBinding binding_contactProgressView = CustomLoaderBackgroundViewBinding.bind(contactProgressView);

            id = R.id.contact_step_view;
            TextView contactStepView = ViewBindings.findChildViewById(rootView, id);
            if (contactStepView == null) {
                break missingId;
            }

            id = R.id.contact_title_view;
            TextView contactTitleView = ViewBindings.findChildViewById(rootView, id);
            if (contactTitleView == null) {
                break missingId;
            }

            id = R.id.contact_toolbar_view;
            Toolbar contactToolbarView = ViewBindings.findChildViewById(rootView, id);
            if (contactToolbarView == null) {
                break missingId;
            }

            id = R.id.sms_code_repeat_message_view;
            TextView smsCodeRepeatMessageView = ViewBindings.findChildViewById(rootView, id);
            if (smsCodeRepeatMessageView == null) {
                break missingId;
            }

            // Reached only when all 24 lookups returned non-null. The root cast throws
            // ClassCastException if the inflated root is not a ConstraintLayout.
            return new StepContactViewBinding((ConstraintLayout) rootView, contactAcceptActionView,
                    contactAddressEditView, contactAddressHintView, contactDescriptionView, contactEmailEditView,
                    contactEmailHintView, contactEntranceEditView, contactEntranceHintView, contactFieldsGroupView,
                    contactFlatEditView, contactFlatHintView, contactFloorEditView, contactFloorHintView,
                    contactNameEditView, contactNameHintView, contactOfferTextView, contactOfferView,
                    contactPhoneEditView, contactPhoneHintView, binding_contactProgressView, contactStepView,
                    contactTitleView, contactToolbarView, smsCodeRepeatMessageView);
        }
        // Resolves the numeric ID to its full resource name, e.g.
        // "ru.obmetra.idabonent:id/contact_title_view", so the message names the layout element.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing required view ends binding with an exception instead of producing a binding
        // with null fields that would fail later at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
