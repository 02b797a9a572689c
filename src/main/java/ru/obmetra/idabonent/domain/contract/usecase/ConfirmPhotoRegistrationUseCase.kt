/*
 * Binds BaseUseCaseAll to ConfirmPhotoRegistrationParam input; execute returns a Flow of
 * ActivationModel, and nothing else is declared here.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPhotoRegistrationParam

interface ConfirmPhotoRegistrationUseCase: BaseUseCaseAll<ConfirmPhotoRegistrationParam, Flow<ActivationModel>>
