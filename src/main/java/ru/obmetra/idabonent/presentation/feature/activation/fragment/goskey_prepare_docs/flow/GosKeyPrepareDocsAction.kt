package ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

/**
 * Экшены для окна [ru.obmetra.idabonent.presentation.feature.activation.fragment.goskey_prepare_docs.GosKeyPrepareDocsFragment]
 */
sealed class GosKeyPrepareDocsAction : DtkBaseAction {

    /**
     * Перейти далее.
     */
    object CompleteStepAction : GosKeyPrepareDocsAction()
}
