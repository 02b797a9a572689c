/*
 * Holds the immutable settings for a data-capture scenario: the profile, the recognition languages
 * with their allowed set and cap, the area of interest, the scene type and extra settings.
 * Instances start from createDefault and change only through the with* methods, each of which
 * returns a copy, so callers must keep the returned value. Choosing a profile derives the
 * selectable languages and the area of interest through the companion helpers.
 * getImageCaptureProfileSettings maps a profile to image-capture values on its own.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.Language
import com.mitavik.mobile.rtr.TextCapture
import com.mitavik.mobile.uicomponents.internal.ui.widget.AreaOfInterestView
import com.mitavik.mobile.uicomponents.internal.utils.isNew
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import com.mitavik.mobile.uicomponents.scenario.ImageCaptureScenario

/**
 * The constructor is private, so createDefault is the starting point for new instances; it sets
 * maxRecognitionLanguageCount to 3, and no with* method changes it.
 */
internal data class DataSettings private constructor(
    val profile: Profile,
    val maxRecognitionLanguageCount: Int,
    val recognitionLanguages: Set<Language>,
    val selectableLanguages: Set<Language>,
    val areaOfInterest: DataCaptureScenario.AreaOfInterest,
    val areaOfInterestOriented: AreaOfInterestView.AreaOfInterest.Oriented?,
    val captureSceneType: TextCapture.CaptureSceneType,
    val extendedSettings: Map<String, Any?>?
) {

    // Changing the area of interest drops any oriented area previously set.
    fun withAreaOfInterest(areaOfInterest: DataCaptureScenario.AreaOfInterest): DataSettings {
        return copy(areaOfInterest = areaOfInterest, areaOfInterestOriented = null)
    }

    /**
     * Call this after withAreaOfInterest, since that call resets the oriented area to null.
     */
    fun withAreaOfInterestOriented(areaOfInterestOriented: AreaOfInterestView.AreaOfInterest.Oriented?): DataSettings {
        return copy(areaOfInterestOriented = areaOfInterestOriented)
    }

    fun withCaptureSceneType(captureSceneType: TextCapture.CaptureSceneType): DataSettings {
        return copy(captureSceneType = captureSceneType)
    }

    fun withExtendedSettings(extendedSettings: Map<String, Any?>?): DataSettings {
        return copy(extendedSettings = extendedSettings)
    }

    /**
     * Switching profile resets the recognition languages to English alone and recomputes the
     * selectable languages and the area of interest. The oriented area, scene type and extended
     * settings carry over unchanged. Engine is non-null here, so the language lists come from the
     * engine rather than from every Language value.
     */
    fun withProfile(profile: Profile, engine: Engine): DataSettings {
        return copy(
            profile = profile,
            recognitionLanguages = setOf(Language.English),
            selectableLanguages = getAllSelectableLanguageForProfile(profile, engine),
            areaOfInterest = getAreaOfInterest(profile)
        )
    }

    fun withRecognitionLanguages(languages: Set<Language>): DataSettings {
        // Both checks throw IllegalArgumentException; with the default cap of 3, a set of four
        // languages is rejected.
        require(languages.isNotEmpty()) { "Recognition languages list should not be empty" }
        require(languages.size <= maxRecognitionLanguageCount) { "Recognition languages list should contain up to $maxRecognitionLanguageCount values" }
        return copy(recognitionLanguages = languages)
    }

    /**
     * Takes the set as given, with no isNew filtering and no size check.
     */
    fun withSelectableRecognitionLanguages(languages: Set<Language>): DataSettings {
        return copy(selectableLanguages = languages)
    }

    /**
     * A profile is either a named one, matched by string in the companion functions, or a custom
     * scheme.
     */
    sealed class Profile {
        data class WithName(val name: String) : Profile()
        data class Custom(val scheme: DataCaptureScenario.DataCaptureSettings.Scheme) : Profile()
    }

    companion object {
        /**
         * A null engine falls back to every Language value, as in createDefault. "Text" and Custom
         * use the OCR list, "BusinessCards" the business-card list, and any other name, such as
         * "MRZ", gets an empty set. Languages for which isNew() is true are dropped from every
         * result.
         */
        private fun getAllSelectableLanguageForProfile(profile: Profile, engine: Engine?): Set<Language> {
            return when (profile) {
                is Profile.WithName -> when (profile.name) {
                    "Text" -> if (engine == null) Language.values() else engine.languagesAvailableForOcr
                    "BusinessCards" -> if (engine == null) Language.values() else engine.languagesAvailableForBcr
                    else -> emptyArray<Language>()
                }
                is Profile.Custom -> if (engine == null) Language.values() else engine.languagesAvailableForOcr
            }.filterNot { it.isNew() }.toSet()
        }

        /**
         * Conditions are checked in order, so exact names win over substring matches, and
         * "DriverLicense" or "ID_" win over "Passport": a name like "ID_Passport" gets the
         * business-card ratio. Substring checks ignore case, unmatched names fall back to the A4
         * ratio, and a Custom profile always gets ONE_LINE.
         */
        private fun getAreaOfInterest(profile: Profile): DataCaptureScenario.AreaOfInterest {
            var result: DataCaptureScenario.AreaOfInterest
            when (profile) {
                is Profile.WithName -> {
                    val profileName = profile.name
                    result = when {
                        profileName == "Text" -> {
                            DataCaptureScenario.AreaOfInterest.withAspectRatioForOrientations(2.5f, 2.5f)
                        }
                        profileName == "BusinessCards" || profileName == "BankCards" -> {
                            val size = ImageCaptureScenario.DocumentSize.BUSINESS_CARD
                            DataCaptureScenario.AreaOfInterest.withAspectRatio(size.width / size.height)
                        }
                        profileName == "MRZ" -> {
                            DataCaptureScenario.AreaOfInterest.withAspectRatioForOrientations(2f, 2f)
                        }
                        profileName == "IBAN" -> {
                            DataCaptureScenario.AreaOfInterest.withAspectRatioForOrientations(4f, 4f)
                        }
                        profileName.contains("DriverLicense", ignoreCase = true) || profileName.contains(
                                "ID_",
                                ignoreCase = true
                            ) -> {
                            val size = ImageCaptureScenario.DocumentSize.BUSINESS_CARD
                            DataCaptureScenario.AreaOfInterest.withAspectRatio(size.width / size.height)
                        }
                        profileName.contains("Passport", ignoreCase = true) -> {
                            DataCaptureScenario.AreaOfInterest.withAspectRatio(0.71022725f)
                        }
                        else -> {
                            val size = ImageCaptureScenario.DocumentSize.A4
                            DataCaptureScenario.AreaOfInterest.withAspectRatio(size.width / size.height)
                        }
                    }
                }
                is Profile.Custom -> {
                    result = DataCaptureScenario.AreaOfInterest.ONE_LINE
                }
            }
            return result
        }

        /**
         * Uses the "Text" profile with no engine, so the selectable languages start as all
         * Language values minus those flagged by isNew, until withProfile supplies an engine.
         */
        fun createDefault(): DataSettings {
            val profile = DataSettings.Profile.WithName("Text")
            return DataSettings(
                profile = profile,
                maxRecognitionLanguageCount = 3,
                recognitionLanguages = setOf(Language.English),
                selectableLanguages = getAllSelectableLanguageForProfile(profile, null),
                areaOfInterest = getAreaOfInterest(profile),
                areaOfInterestOriented = null,
                captureSceneType = TextCapture.CaptureSceneType.Document,
                extendedSettings = null
            )
        }

        /**
         * Applies the same name rules as getAreaOfInterest, but groups "BankCards" with the driver
         * licence and ID names rather than with "BusinessCards". Unmatched names get ANY with 1f
         * and 0f. Order matters here too: an "ID_" name that also contains "Passport" takes the
         * 1.42f/1.75f branch.
         */
        fun getImageCaptureProfileSettings(profile: Profile): ImageCaptureProfile {
            val settings: ImageCaptureProfile
            when (profile) {
                is Profile.WithName -> {
                    val profileName = profile.name
                    settings = when {
                        profileName == "Text" || profileName == "MRZ" || profileName == "IBAN" -> {
                            ImageCaptureProfile(ImageCaptureScenario.DocumentSize.ANY, 0f, 0f)
                        }
                        profileName == "BusinessCards" -> {
                            ImageCaptureProfile(ImageCaptureScenario.DocumentSize.BUSINESS_CARD, 1.388f, 2.084f)
                        }
                        profileName == "BankCards" || profileName.contains(
                                "DriverLicense",
                                ignoreCase = true
                            ) || profileName.contains("ID_", ignoreCase = true) -> {
                            ImageCaptureProfile(ImageCaptureScenario.DocumentSize.BUSINESS_CARD, 1.42f, 1.75f)
                        }
                        profileName.contains("Passport", ignoreCase = true) -> {
                            // Passport is the only branch that builds its own DocumentSize, 125f
                            // by 176f, rather than using a predefined one.
                            ImageCaptureProfile(ImageCaptureScenario.DocumentSize(125f, 176f), 1.267f, 1.549f)
                        }
                        else -> {
                            ImageCaptureProfile(ImageCaptureScenario.DocumentSize.ANY, 1f, 0f)
                        }
                    }
                }
                is Profile.Custom -> {
                    settings = ImageCaptureProfile(ImageCaptureScenario.DocumentSize.ANY, 0f, 0f)
                }
            }
            return settings
        }
    }
}
