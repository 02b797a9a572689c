/*
 * Fetches the finishing text for a finishing type fixed at construction, and delegates all the
 * work to the common repository.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetFinishingTextUseCase
import ru.obmetra.idabonent.domain.model.common.FinishingTextModel
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel

class GetFinishingTextInteractor(
    private val type: FinishingTypeModel,
    private val repository: CommonRepository
) : GetFinishingTextUseCase {

    override fun execute(): Flow<FinishingTextModel> {
        // Unlike the document-text interactors, this takes only the type id and yields a single
        // model instead of a list.
        return repository.fetchContentFinishingTextNew(type.id)
    }
}
