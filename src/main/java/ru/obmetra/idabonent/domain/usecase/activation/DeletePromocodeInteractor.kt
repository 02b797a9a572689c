/*
 * Asks the card repository to delete the promocode and returns its flow as is. The Any element
 * type carries no typed result.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.DeletePromocodeUseCase

class DeletePromocodeInteractor(private val repository: CardRepository) : DeletePromocodeUseCase {
    override fun execute(): Flow<Any> {
        return repository.deletePromocode()
    }
}
