/*
 * Builds the eSIM activation with tariff and region in two steps: it fetches the raw activation
 * from the api, has the repository parse it, and maps the parsed card to an ActivationModel that
 * is emitted once.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.contract.repository.throwException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

class EsimActivationWithCurrentTariffFlow(private val repository: CardRepositoryImpl) {

    suspend operator fun invoke(collector: FlowCollector<ActivationModel>) {
        try {
            val activationResponse = repository.api.fetchActivation()
            // Parsing takes the activation response as input, so it can only run after the fetch
            // completes.
            val response = repository.parseEsimActivationAndTariffAndRegion(activationResponse)
            when {
                response.isSuccess -> {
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
