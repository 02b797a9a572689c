/*
 * Narrows BaseUseCaseAll so execute takes a ConfirmPromocodeParam and returns an untyped Flow of
 * Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPromocodeParam

interface ConfirmPromocodeUseCase: BaseUseCaseAll<ConfirmPromocodeParam, Flow<Any>>
