/*
 * Provides the FAQ content by returning the FAQ repository's fetchFaq result unchanged, with no
 * extra processing.
 */
package ru.obmetra.idabonent.domain.usecase.support

import ru.obmetra.idabonent.domain.contract.repository.FaqRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetFaqUseCase

class GetFaqInteractor(
    private val repository: FaqRepository
) : GetFaqUseCase {

    override fun execute() = repository.fetchFaq()
}
