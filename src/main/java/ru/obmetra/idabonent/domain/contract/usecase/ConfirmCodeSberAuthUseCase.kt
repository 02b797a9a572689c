/*
 * Binds BaseUseCaseAll to a ConfirmCodeSberAuthParam input, with execute returning a Flow of
 * ActivationModel and nothing else declared.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmCodeSberAuthParam

interface ConfirmCodeSberAuthUseCase: BaseUseCaseAll<ConfirmCodeSberAuthParam, Flow<ActivationModel>>
