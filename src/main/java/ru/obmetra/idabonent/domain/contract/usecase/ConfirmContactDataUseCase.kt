/*
 * Narrows BaseUseCaseAll so execute accepts a ConfirmContactDataParam and returns a Flow of
 * ActivationModel, with no extra members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam

interface ConfirmContactDataUseCase: BaseUseCaseAll<ConfirmContactDataParam, Flow<ActivationModel>>
