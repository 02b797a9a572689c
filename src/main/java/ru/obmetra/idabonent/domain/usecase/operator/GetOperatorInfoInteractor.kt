/*
 * Exposes the card repository's activation-with-current-operator flow as a use case, returning it
 * unchanged so its emissions and failures reach callers as they are.
 */
package ru.obmetra.idabonent.domain.usecase.operator

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetOperatorInfoUseCase
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class GetOperatorInfoInteractor(
    private val repository: CardRepository,
) : GetOperatorInfoUseCase {
    override fun execute(): Flow<ActivationModel> = repository.fetchActivationWithCurrentOperator()
}
