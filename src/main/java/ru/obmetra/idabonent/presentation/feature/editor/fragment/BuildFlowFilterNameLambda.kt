package ru.obmetra.idabonent.presentation.feature.editor.fragment

import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

/**
 * @return - результат фильтрации названий по параметрам поиска
 * @param action - параметры поиска [SearchAddressParam]
 */
internal suspend fun EditorDataViewModel.buildFlowFilterNameLambda(
    action: SearchAddressParam
) = filterNames(action)
