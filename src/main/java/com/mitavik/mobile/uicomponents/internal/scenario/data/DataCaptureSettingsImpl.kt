/*
 * Stages data and image settings changes for a scenario and publishes them in one batch. Each
 * setter skips values equal to the staged ones, replaces the immutable staged copy, records a
 * change flag and usually requests a restart. checkAndApply validates the staged state, writes it
 * to the scenario's settings repository, and calls onSettingsChanged with the flags. It then
 * clears the pending state. Setters have no visible effect until checkAndApply runs.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.rtr.Engine
import com.mitavik.mobile.rtr.Language
import com.mitavik.mobile.rtr.TextCapture
import com.mitavik.mobile.uicomponents.internal.scenario.common.ImageSettings
import com.mitavik.mobile.uicomponents.internal.scenario.data.DataSettings.Profile
import com.mitavik.mobile.uicomponents.internal.utils.addFlag
import com.mitavik.mobile.uicomponents.internal.utils.hasFlag
import com.mitavik.mobile.uicomponents.scenario.DataCaptureScenario
import java.lang.ref.WeakReference

internal class DataCaptureSettingsImpl(
    scenario: DataCaptureScenario,
    private val engine: Engine,
    private val onSettingsChanged: (
        scenario: DataCaptureScenario,
        profileChanged: Boolean,
        areaOfInterestChanged: Boolean,
        languageChanged: Boolean,
        restartCapture: Boolean
    ) -> Unit
) : DataCaptureScenario.DataCaptureSettings {

    /**
     * Held weakly, so checkAndApply fails with "Scenario has been disposed" once the scenario is
     * collected.
     */
    private val scenarioRef = WeakReference(scenario)
    /**
     * Bit mask built from the companion flags; 0 means nothing is pending.
     */
    private var settingsChanged = 0
    /**
     * Tracked apart from the flags because setSelectableRecognitionLanguages records a change
     * without asking for a restart.
     */
    private var shouldRestart = false

    /**
     * Staged copies; the repository keeps its old values until checkAndApply succeeds.
     */
    private var dataSettings = scenario.settingsRepository.data
    private var imageSettings: ImageSettings = scenario.settingsRepository.image

    /**
     * Distinct powers of two, so several changes combine in one mask through addFlag.
     */
    internal companion object {
        const val PROFILE_CHANGED = 1
        const val AREA_OF_INTEREST_CHANGED = 2
        const val RECOGNITION_LANGUAGES_CHANGED = 4
        const val CUSTOM_PROFILE_SET = 8
        const val CUSTOM_SCHEME_SET = 16
        const val SCENE_TYPE_CHANGED = 32
        const val NAMED_PROPERTY_CHANGED = 64
    }

    override fun setCaptureSceneType(captureSceneType: TextCapture.CaptureSceneType) {
        if (dataSettings.captureSceneType == captureSceneType) {
            return
        }

        dataSettings = dataSettings.withCaptureSceneType(captureSceneType)
        settingsChanged = settingsChanged.addFlag(SCENE_TYPE_CHANGED)
        shouldRestart = true
    }

    override fun setAreaOfInterest(areaOfInterest: DataCaptureScenario.AreaOfInterest) {
        // FILL is compared by equality; any other area is compared only by its two aspect ratios,
        // so a different instance with the same ratios is ignored.
        if (areaOfInterest == DataCaptureScenario.AreaOfInterest.FILL) {
            if (dataSettings.areaOfInterest == areaOfInterest) {
                return
            }
        } else if (dataSettings.areaOfInterest.aspectRatioLandscape == areaOfInterest.aspectRatioLandscape &&
            dataSettings.areaOfInterest.aspectRatioPortrait == areaOfInterest.aspectRatioPortrait
        ) {
            return
        }

        dataSettings = dataSettings.withAreaOfInterest(areaOfInterest)
        settingsChanged = settingsChanged.addFlag(AREA_OF_INTEREST_CHANGED)
        shouldRestart = true
    }

    override fun getCaptureSceneType(): TextCapture.CaptureSceneType {
        return dataSettings.captureSceneType
    }

    override fun getAreaOfInterest(): DataCaptureScenario.AreaOfInterest {
        return dataSettings.areaOfInterest
    }

    override fun getAvailableRecognitionLanguages(): Array<Language> {
        var profileName: String? = null
        // Only the "BusinessCards" named profile uses the business-card language list; every other
        // profile, custom included, uses the OCR list.
        return when (val profile = dataSettings.profile) {
            is Profile.WithName -> {
                profileName = profile.name
                when (profileName) {
                    "BusinessCards" -> engine.languagesAvailableForBcr
                    else -> engine.languagesAvailableForOcr
                }
            }

            else -> engine.languagesAvailableForOcr
        }
    }

    override fun getRecognitionLanguages(): Array<Language> {
        return dataSettings.recognitionLanguages.toTypedArray()
    }

    override fun setRecognitionLanguages(vararg languages: Language) {
        val languageSet = languages.toSet()

        // Compared as sets, so order and repeats do not count: (A, B, A) equals a staged {A, B}.
        if (dataSettings.recognitionLanguages.toSet() == languageSet) {
            return
        }

        dataSettings = dataSettings.withRecognitionLanguages(languageSet)
        settingsChanged = settingsChanged.addFlag(RECOGNITION_LANGUAGES_CHANGED)
        shouldRestart = true
    }

    override fun getSelectableRecognitionLanguages(): Array<Language> {
        return dataSettings.selectableLanguages.toTypedArray()
    }

    override fun setSelectableRecognitionLanguages(vararg languages: Language) {
        val languageSet = languages.toSet()

        if (dataSettings.selectableLanguages.toSet() == languageSet) {
            return
        }

        dataSettings = dataSettings.withSelectableRecognitionLanguages(languageSet)
        // Shares the languages flag, so listeners hear of it, but does not request a restart.
        settingsChanged = settingsChanged.addFlag(RECOGNITION_LANGUAGES_CHANGED)
    }

    /**
     * There is no equality check here; every call stages a change and must be paired with
     * setProfile("Custom") before checkAndApply.
     */
    override fun setScheme(scheme: DataCaptureScenario.DataCaptureSettings.Scheme) {
        val profile = Profile.Custom(scheme)

        dataSettings = dataSettings.withProfile(profile, engine)
        imageSettings = imageSettings.withProfile(profile)
        settingsChanged = settingsChanged.addFlag(CUSTOM_SCHEME_SET).addFlag(PROFILE_CHANGED)
        shouldRestart = true
    }

    override fun setProfile(name: String) {
        val profile: Profile = dataSettings.profile

        // A named profile that is already current, or "Custom" while the profile is already
        // custom, is skipped.
        if (profile is Profile.WithName && profile.name == name ||
            profile !is Profile.WithName && name == "Custom"
        ) {
            return
        }

        // "Custom" only records the flag; the custom profile itself arrives through setScheme.
        if (name == "Custom") {
            settingsChanged = settingsChanged.addFlag(CUSTOM_PROFILE_SET)
        } else {
            val newProfile = Profile.WithName(name)

            dataSettings = dataSettings.withProfile(newProfile, engine)
            imageSettings = imageSettings.withProfile(newProfile)
            settingsChanged = settingsChanged.addFlag(PROFILE_CHANGED)
            shouldRestart = true
        }
    }

    override fun setNamedProperty(name: String, value: Any?) {
        // A null map is treated as empty; containsKey separates a missing key from a key stored
        // with a null value.
        val extendedSettings = dataSettings.extendedSettings ?: emptyMap()

        if (extendedSettings.containsKey(name) && extendedSettings[name] == value) {
            return
        }

        dataSettings = dataSettings.withExtendedSettings(extendedSettings + (name to value))
        settingsChanged = settingsChanged.addFlag(NAMED_PROPERTY_CHANGED)
        shouldRestart = true
    }

    override fun checkAndApply() {
        // With nothing pending, nothing is validated or written and no callback is made.
        if (settingsChanged == 0) {
            return
        }

        // The two custom flags must be set both or neither. setScheme alone, or
        // setProfile("Custom") alone, throws here.
        if (settingsChanged.hasFlag(CUSTOM_PROFILE_SET) != settingsChanged.hasFlag(CUSTOM_SCHEME_SET)) {
            throw IllegalStateException("setProfile should be called with setScheme for custom profile")
        }

        // getAvailableRecognitionLanguages reads the staged profile, so languages are checked
        // against the profile being applied. A throw leaves the staged state and flags intact for
        // another attempt.
        val availableLanguages = getAvailableRecognitionLanguages().toSet()
        val unsupportedLanguage = dataSettings.recognitionLanguages.find {
            !availableLanguages.contains(it)
        }

        if (unsupportedLanguage != null) {
            throw IllegalArgumentException("Language $unsupportedLanguage is not supported for the profile")
        }

        val unsupportedSelectableLanguage = dataSettings.selectableLanguages.find {
            !availableLanguages.contains(it)
        }

        if (unsupportedSelectableLanguage != null) {
            throw IllegalArgumentException("Selectable language $unsupportedSelectableLanguage is not supported for the profile")
        }

        val scenario = scenarioRef.get() ?: error("Scenario has been disposed")
        val settingsRepository = scenario.settingsRepository

        // Reached only after every check has passed, so the repository never holds a rejected
        // combination.
        settingsRepository.data = dataSettings
        settingsRepository.image = imageSettings

        // Scene-type and named-property changes have no flag of their own here; they reach the
        // callback only through restartCapture.
        onSettingsChanged(
            scenario,
            settingsChanged.hasFlag(PROFILE_CHANGED),
            settingsChanged.hasFlag(AREA_OF_INTEREST_CHANGED),
            settingsChanged.hasFlag(RECOGNITION_LANGUAGES_CHANGED),
            shouldRestart
        )

        // Cleared only after the callback returns, so a throwing callback leaves the changes
        // pending.
        settingsChanged = 0
        shouldRestart = false
    }
}
