/*
 * Binds BaseUseCaseAll to ConfirmSelectOperatorParam input; execute returns a Flow of
 * ActivationModel, with no further members declared.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSelectOperatorParam

interface ConfirmSelectOperatorUseCase: BaseUseCaseAll<ConfirmSelectOperatorParam, Flow<ActivationModel>>
