package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.mitavik.mobile.uicomponents.R

/**
 * The array obtained below is recycled in the finally block at the end, so the lint Recycle check
 * is suppressed for this function.
 */
@SuppressLint("Recycle")
@Suppress("LongMethod", "MagicNumber")
fun loadXmlUISettings(
    context: Context,
    attrs: AttributeSet?
): XmlUISettings {
    // When attrs is null no array is obtained, and every lookup below falls back to its default
    // resource. obtainStyledAttributes runs outside the try, so if it fails there is nothing to
    // recycle.
    val typedArray = attrs?.let {
        // No default style attribute or default style resource is passed. Values therefore come
        // only from the tag's own attributes, its explicit style, and the current theme.
        context.obtainStyledAttributes(attrs, R.styleable.CaptureView)
    }
    // getString returns null when the attribute is not set in XML, and then the library's own
    // string is used. The fallback is resolved here against this context's resources, so the
    // result is a fixed String, not a resource id.
    val getStringFromAttrOrDefault: (Int, Int) -> String = { attr: Int, stringRes: Int ->
        typedArray?.getString(attr) ?: context.getString(stringRes)
    }
    // This keeps the resource id instead of resolving it, for values that need arguments or a
    // quantity. The plurals resource for captured pages can only be turned into text once the
    // count is known. getResourceId returns defaultValue when the attribute is absent or is not a
    // reference, so a literal string written in XML for one of these attributes is ignored and the
    // library default id is used. With no attributes the default is returned directly.
    val getReferenceAttrOrDefault: (Int, Int) -> Int = { attr: Int, defaultValue: Int ->
        typedArray?.getResourceId(attr, defaultValue) ?: defaultValue
    }
    // Every lookup below runs inside the try, so the array is still recycled if one of them
    // throws, for example when a default resource cannot be found.
    return try {
        // The nested settings constructors take positional arguments, so each call must stay in
        // the same order as the constructor parameters. Within a group, two String values swapped
        // by mistake still compile but put the wrong text on the wrong control. Int values mixed
        // in (from getReferenceAttrOrDefault) only catch a String/Int mix-up.
        XmlUISettings(
            XmlUISettings.Camera(
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_need_permission_tip_title,
                    R.string.uic_camera_need_permission_tip_title,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_need_permission_tip_message,
                    R.string.uic_camera_need_permission_tip_message,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_rationale_positive_button,
                    R.string.uic_camera_dialog_permission_rationale_positive_button,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_rationale_negative_button,
                    R.string.uic_camera_dialog_permission_rationale_negative_button,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_rationale_title,
                    R.string.uic_camera_dialog_permission_rationale_title,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_rationale_message,
                    R.string.uic_camera_dialog_permission_rationale_message,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_settings_positive_button,
                    R.string.uic_camera_dialog_permission_settings_positive_button,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_settings_negative_button,
                    R.string.uic_camera_dialog_permission_settings_negative_button,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_settings_title,
                    R.string.uic_camera_dialog_permission_settings_title,
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_camera_dialog_permission_settings_message,
                    R.string.uic_camera_dialog_permission_settings_message,
                )
            ),
            XmlUISettings.Image(
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_ics_looking_for_document_tip,
                    R.string.uic_ics_looking_for_document_tip
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_ics_move_closer_tip,
                    R.string.uic_ics_move_closer_tip
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_ics_dont_move_tip,
                    R.string.uic_ics_dont_move_tip
                )
            ),
            XmlUISettings.MultiPageImage(
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_crop_screen_title,
                    R.string.uic_mpics_crop_edit
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_crop_auto_crop_button,
                    R.string.uic_mpics_crop_auto
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_crop_cancel_button,
                    R.string.uic_mpics_crop_cancel
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_crop_accept_button,
                    R.string.uic_mpics_crop_accept
                ),
                getReferenceAttrOrDefault(
                    R.styleable.CaptureView_mpics_camera_number_of_captured_pages_fixed_count,
                    R.string.uic_mpics_camera_number_of_captured_pages_fixed_count
                ),
                getReferenceAttrOrDefault(
                    R.styleable.CaptureView_mpics_camera_number_of_captured_pages,
                    R.plurals.uic_mpics_camera_number_of_captured_pages
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_add_page_button,
                    R.string.uic_mpics_editor_add_page_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_next_document_button,
                    R.string.uic_mpics_editor_next_document_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_done_button,
                    R.string.uic_mpics_editor_done_button
                ),
                getReferenceAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_current_document_index,
                    R.string.uic_mpics_editor_current_document_index
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_all_warning_title,
                    R.string.uic_mpics_editor_delete_all_warning_title
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_all_warning_message,
                    R.string.uic_mpics_editor_delete_all_warning_message
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_all_warning_positive_button,
                    R.string.uic_mpics_editor_delete_all_warning_positive_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_all_warning_negative_button,
                    R.string.uic_mpics_editor_delete_all_warning_negative_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_page_warning_title,
                    R.string.uic_mpics_editor_delete_page_warning_title
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_page_warning_message,
                    R.string.uic_mpics_editor_delete_page_warning_message
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_page_warning_positive_button,
                    R.string.uic_mpics_editor_delete_page_warning_positive_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_page_warning_negative_button,
                    R.string.uic_mpics_editor_delete_page_warning_negative_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_error_title,
                    R.string.uic_mpics_editor_error_title
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_error_button,
                    R.string.uic_mpics_editor_error_button
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_add_more_pages,
                    R.string.uic_mpics_editor_add_more_pages
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_retake,
                    R.string.uic_mpics_editor_retake
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_page,
                    R.string.uic_mpics_editor_delete_page
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_delete_all,
                    R.string.uic_mpics_editor_delete_all
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_editor_page_deleted,
                    R.string.uic_mpics_editor_page_deleted
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_mpics_preview_title,
                    R.string.uic_mpics_preview_title
                )
            ),
            createLanguageStrings(context, typedArray),
            createProfileStrings(context, typedArray),
            XmlUISettings.Data(
                getReferenceAttrOrDefault(
                    R.styleable.CaptureView_dcs_start_tip,
                    R.string.uic_dcs_start_tip
                ),
                getReferenceAttrOrDefault(
                    R.styleable.CaptureView_dcs_looking_for_document_tip,
                    R.string.uic_dcs_looking_for_document_tip
                ),
                getReferenceAttrOrDefault(
                    R.styleable.CaptureView_dcs_crop_tip,
                    R.string.uic_dcs_crop_tip
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_move_closer_tip,
                    R.string.uic_dcs_move_closer_tip
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_complete_tip,
                    R.string.uic_dcs_complete_tip
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_language_picker_title,
                    R.string.uic_dcs_language_picker_title
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_language_picker_last_used_title,
                    R.string.uic_dcs_language_picker_last_used_title
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_language_picker_search_bar_placeholder,
                    R.string.uic_dcs_language_picker_search_bar_placeholder
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_language_picker_not_found,
                    R.string.uic_dcs_language_picker_not_found
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_recognition_in_progress_text,
                    R.string.uic_dcs_recognition_in_progress_text
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_flashlight_on,
                    R.string.uic_dcs_flashlight_on
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_flashlight_off,
                    R.string.uic_dcs_flashlight_off
                ),
                getStringFromAttrOrDefault(
                    R.styleable.CaptureView_dcs_press_capture_button,
                    R.string.uic_dcs_press_capture_button
                )
            )
        )
    } finally {
        // The array is recycled here, after the whole XmlUISettings tree has been built.
        // createLanguageStrings and createProfileStrings get the same array, so they must read
        // everything they need before returning; reading it after this point is not allowed.
        typedArray?.recycle()
    }
}
