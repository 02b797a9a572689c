/*
 * Holds the single action this screen sends, a request to load the FAQ.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.faq.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class FaqAction : DtkBaseAction {
    object LoadFaqAction : FaqAction()
}
