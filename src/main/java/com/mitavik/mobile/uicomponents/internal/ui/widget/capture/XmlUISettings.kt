package com.mitavik.mobile.uicomponents.internal.ui.widget.capture

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.mitavik.mobile.rtr.Language as AppLanguage

/**
 * Every value is required because no field has a default.
 */
internal class XmlUISettings(
    val camera: Camera,
    val image: Image,
    val multiPageImage: MultiPageImage,
    val language: Language,
    val profile: Profile,
    val data: Data
) {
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

    class Image(
        val lookingForDocumentTip: String,
        val moveCloserTip: String,
        val dontMoveTip: String
    )

    /**
     * The annotated Int fields are resource ids that still have to be resolved through resources
     * before display, while the String fields are shown as they are.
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

    class Language(
        private val languageToShortName: Map<AppLanguage, String>,
        private val languageToFullName: Map<AppLanguage, String>
    ) {
        // Both lookups throw IllegalStateException for a language missing from its map, so each
        // map must hold every language the UI can ask for.
        fun getShortName(language: AppLanguage): String = checkNotNull(languageToShortName[language])
        fun getFullName(language: AppLanguage): String = checkNotNull(languageToFullName[language])
    }

    class Profile(
        private val profileToDisplayName: Map<String, String>
    ) {
        /**
         * Throws IllegalStateException when neither the given profile nor "Document" is in the
         * map, so the map needs a "Document" entry for unknown profiles to work.
         */
        fun getDisplayedName(profile: String): String {
            // Unknown profiles fall back to the "Document" display name
            return checkNotNull(profileToDisplayName[profile] ?: profileToDisplayName["Document"])
        }
    }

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
