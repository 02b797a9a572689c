/*
 * Contract taking a GetOperatorListParam and yielding a Flow of SelectOperatorModel lists, bound
 * through the BaseUseCaseAll type arguments.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.operator.SelectOperatorModel
import ru.obmetra.idabonent.domain.usecase.operator.param.GetOperatorListParam

interface GetOperatorListUseCase : BaseUseCaseAll<GetOperatorListParam, Flow<List<SelectOperatorModel>>>
