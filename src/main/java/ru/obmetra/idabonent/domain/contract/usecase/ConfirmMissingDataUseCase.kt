/*
 * Narrows BaseUseCaseAll so execute takes a List of FieldOutModel and returns a Flow of
 * ActivationModel.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

interface ConfirmMissingDataUseCase: BaseUseCaseAll<List<FieldOutModel>, Flow<ActivationModel>>
