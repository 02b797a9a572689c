/*
 * Binds BaseUseCaseAll to ConfirmDataRegistrationParam input; execute returns a Flow of
 * ActivationModel, and no other member is declared.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam

interface ConfirmDataRegistrationUseCase: BaseUseCaseAll<ConfirmDataRegistrationParam, Flow<ActivationModel>>
