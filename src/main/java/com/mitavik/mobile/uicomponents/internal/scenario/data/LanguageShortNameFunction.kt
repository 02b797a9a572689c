/*
 * Function object that maps a recognition language to its short name, as given by the supplied
 * XmlUISettings.Language instance.
 */
package com.mitavik.mobile.uicomponents.internal.scenario.data

import com.mitavik.mobile.rtr.Language
import com.mitavik.mobile.uicomponents.internal.ui.widget.capture.XmlUISettings

internal class LanguageShortNameFunction(private val translator: XmlUISettings.Language) : (Language) -> String {

    override fun invoke(language: Language): String {
        return translator.getShortName(language)
    }
}
