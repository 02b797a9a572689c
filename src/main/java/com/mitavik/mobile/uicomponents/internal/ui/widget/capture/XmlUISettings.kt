/*
 * Builds the set of user-visible texts and text resource ids for a capture view from XML layout
 * attributes, and falls back to the library's own resources for anything the layout leaves unset.
 * loadXmlUISettings reads the CaptureView styleable once and resolves each entry through two local
 * lookup lambdas. It then assembles nested holder objects grouped by screen area: camera
 * permission, single-image capture, multi-page editing, language, profile and data capture.
 * Language and Profile wrap name maps and throw when a required entry is missing. The typed array
 * is recycled in a finally block only after every group has been read, including the language and
 * profile groups built by helper calls.
 */
package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.mitavik.mobile.rtr.Language as AppLanguage
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.mitavik.mobile.uicomponents.R

/**
 * Immutable holder for the resolved settings, with one field per screen area. It is filled once by
 * loadXmlUISettings, and every field here and in the nested classes is a val, so changing a text
 * means building a new instance.
 */
class XmlUISettings(
    val camera: Camera,
    val image: Image,
    val multiPageImage: MultiPageImage,
    val language: Language,
    val profile: Profile,
    val data: Data
) {
    /**
     * Texts for the camera permission flow: a tip title and message, plus a title, a message and
     * two buttons for each of a rationale dialog and a settings dialog. All ten parameters are
     * Strings filled by position in loadXmlUISettings, so reordering them here without reordering
     * the calls there still compiles but swaps the texts.
     */
    class Camera(
        val needPermissionTipTitle: String,
        val needPermissionTipMessage: String,
        val dialogPermissionRationalePositiveButton: String,
        val dialogPermissionRationaleNegativeButton: String,
        val dialogPermissionRationaleTitle: String,
        val dialogPermissionRationaleMessage: String,
        val dialogPermissionSettingsPositiveButton: String,
        val dialogPermissionSettingsNegativeButton: String,
        val dialogPermissionSettingsTitle: String,
        val dialogPermissionSettingsMessage: String
    )

    /**
     * Three tip strings for single-image capture. They are resolved to text when loaded, so they
     * keep the resource configuration that was active at that moment.
     */
    class Image(
        val lookingForDocumentTip: String,
        val moveCloserTip: String,
        val dontMoveTip: String
    )

    /**
     * Texts for the crop, camera counter, editor, delete warning, error and preview screens. Most
     * entries are resolved Strings, but cameraNumberOfCapturedPagesFixedCount,
     * cameraNumberOfCapturedPages and editorCurrentDocumentIndexRes are read with
     * getReferenceAttrOrDefault and hold resource ids. The consumer must resolve those ids itself,
     * for example cameraNumberOfCapturedPages as a plurals resource with a quantity.
     */
    class MultiPageImage(
        val cropScreenTitle: String,
        val cropAutoCropButton: String,
        val cropCancelButton: String,
        val cropAcceptButton: String,
        val cameraNumberOfCapturedPagesFixedCount: Int,
        @PluralsRes val cameraNumberOfCapturedPages: Int,
        val editorAddPageButton: String,
        val editorNextDocumentButton: String,
        val editorDoneButton: String,
        @StringRes val editorCurrentDocumentIndexRes: Int,
        val editorDeleteAllWarningTitle: String,
        val editorDeleteAllWarningMessage: String,
        val editorDeleteAllWarningPositiveButton: String,
        val editorDeleteAllWarningNegativeButton: String,
        val editorDeletePageWarningTitle: String,
        val editorDeletePageWarningMessage: String,
        val editorDeletePageWarningPositiveButton: String,
        val editorDeletePageWarningNegativeButton: String,
        val editorErrorTitle: String,
        val editorErrorMessage: String,
        val editorAddMorePages: String,
        val editorRetake: String,
        val editorDeletePage: String,
        val editorDeleteAll: String,
        val editorPageDeleted: String,
        val previewTitle: String
    )

    /**
     * Maps each app language to a short display name and a full display name. Both maps are
     * supplied by createLanguageStrings from the same typed array.
     */
    class Language(
        private val languageToShortName: Map<AppLanguage, String>,
        private val languageToFullName: Map<AppLanguage, String>
    ) {
        // checkNotNull throws IllegalStateException when the language has no short name, instead
        // of returning null or a blank label. Every language that can be shown must therefore be a
        // key in this map.
        fun getShortName(language: AppLanguage): String = checkNotNull(languageToShortName[language])
        // Follows the same contract as getShortName but reads the full-name map. The two maps are
        // independent, so a language found in one can still throw here.
        fun getFullName(language: AppLanguage): String = checkNotNull(languageToFullName[language])
    }

    /**
     * Maps profile identifiers to display names, and uses the entry keyed "Document" as the
     * fallback for any unknown identifier.
     */
    class Profile(
        private val profileToDisplayName: Map<String, String>
    ) {
        /**
         * Looks up the given profile first and then the "Document" entry. For example, with a map
         * holding only "Document" to "Doc", asking for "Invoice" returns "Doc". If neither key is
         * present, checkNotNull throws IllegalStateException.
         */
        fun getDisplayedName(profile: String): String {
            // Unknown profiles fall back to the "Document" display name
            return checkNotNull(profileToDisplayName[profile] ?: profileToDisplayName["Document"])
        }
    }

    /**
     * Texts for the data capture flow. startTipRes, lookingForDocumentTipRes and cropTipRes stay
     * as string resource ids, while the other ten values are already resolved Strings.
     */
    class Data(
        @StringRes val startTipRes: Int,
        @StringRes val lookingForDocumentTipRes: Int,
        @StringRes val cropTipRes: Int,
        val closerTip: String,
        val completeTip: String,
        val languagePickerTitle: String,
        val languagePickerLastUsedTitle: String,
        val languagePickerSearchPlaceholder: String,
        val languagePickerNotFound: String,
        val recognition: String,
        val flashlightOn: String,
        val flashlightOff: String,
        val pressCaptureButton: String
    )
}

/**
 * Reads every capture-view text from the layout attributes and uses the library default for each
 * attribute that is absent. The returned object holds only Strings and Ints and keeps no reference
 * to the typed array, so it stays usable after the array is recycled.
 */
@SuppressLint("Recycle")
@Suppress("LongMethod", "MagicNumber")
fun loadXmlUISettings(
    context: Context,
    attrs: AttributeSet?
): XmlUISettings {
    // When the AttributeSet is null, no typed array is obtained and typedArray stays null. In that
    // case both lookup lambdas below return defaults for every field.
    val typedArray = attrs?.let {
        context.obtainStyledAttributes(attrs, R.styleable.CaptureView)
    }
    // Returns the attribute's string when it is set, and otherwise the text of the default string
    // resource. TypedArray.getString returns null for an attribute that is not defined, and that
    // null triggers the Elvis fallback to context.getString.
    val getStringFromAttrOrDefault: (Int, Int) -> String = { attr: Int, stringRes: Int ->
        typedArray?.getString(attr) ?: context.getString(stringRes)
    }
    // Returns the resource id referenced by the attribute, or defaultValue when the attribute is
    // unset or there is no typed array. The result is an id, not text. For example, an attribute
    // pointing to a custom plurals resource yields that resource's id in place of the default
    // plurals id.
    val getReferenceAttrOrDefault: (Int, Int) -> Int = { attr: Int, defaultValue: Int ->
        typedArray?.getResourceId(attr, defaultValue) ?: defaultValue
    }
    // Every read of typedArray sits inside the try, including the two helper calls that receive
    // it. The array is therefore still live while it is read, and it is recycled once afterwards
    // even when a lookup throws, for example on a missing default resource.
    return try {
        // Arguments are positional and most share the type String, so each block must follow the
        // constructor parameter order declared above. A swapped pair still compiles and only shows
        // up as wrong text on screen. The groups are passed in this order: camera, image,
        // multi-page, language, profile, data.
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
        // Recycling hands the array back for reuse by later callers, so typedArray must not be
        // read after this line. Any new attribute read belongs inside the try above.
        typedArray?.recycle()
    }
}
