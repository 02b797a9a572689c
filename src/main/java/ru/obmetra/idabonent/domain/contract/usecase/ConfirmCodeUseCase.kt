/*
 * Narrows BaseUseCaseAll so execute accepts a ConfirmCodeParam and returns a Flow of
 * ActivationModel; it declares no further members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeParam

interface ConfirmCodeUseCase: BaseUseCaseAll<ConfirmCodeParam, Flow<ActivationModel>>
