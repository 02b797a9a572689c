/*
 * Loads the activation together with its current tariff through the repository, maps the card data
 * to an ActivationModel and emits it once to the given collector; both an unsuccessful response
 * and any thrown error end in throwException.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class ActivationWithCurrentTariffFlow(private val repository: CardRepositoryImpl) {

    suspend operator fun invoke(collector: FlowCollector<ActivationModel>) {
        try {
            val response = repository.fetchAndParseActivationAndTariff()
            when {
                response.isSuccess -> {
                    // A successful response whose data is null emits nothing, and the call returns
                    // without a value.
                    response.data?.let { cardDto ->
                        collector.emit(repository.cardMapper.map(cardDto))
                    }
                }
                else -> response.error.throwException(Throwable())
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            throwable.throwException()
        }
    }
}
