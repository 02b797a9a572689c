package ru.obmetra.idabonent.presentation.feature.editor.fragment

import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorAction

/**
 * @return - результат [fetchCountries], завязанный на action flow
 * @param action - командная транзакция получения данных
 */
internal suspend fun EditorDataViewModel.buildFlowGetCountriesLambda(
    action: EditorAction.GetCountriesAction
) = fetchCountries()
