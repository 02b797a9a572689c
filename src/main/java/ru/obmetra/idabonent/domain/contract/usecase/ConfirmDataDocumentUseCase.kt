/*
 * Binds BaseUseCaseAll to ConfirmDataDocumentParam input; execute returns a Flow of
 * ActivationModel and the interface declares nothing more.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam

interface ConfirmDataDocumentUseCase: BaseUseCaseAll<ConfirmDataDocumentParam, Flow<ActivationModel>>
