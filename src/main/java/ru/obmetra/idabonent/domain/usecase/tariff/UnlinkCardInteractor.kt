/*
 * Unlinks the eSIM through the repository and exposes the result as a flow of untyped values.
 */
package ru.obmetra.idabonent.domain.usecase.tariff

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase

class UnlinkCardInteractor(
    private val repository: CardRepository
) : UnlinkCardUseCase {

    override fun execute(): Flow<Any> {
        return repository.unlinkEsim()
    }
}
