/*
 * Fetches document text for one identifier chosen by the caller, under the document type fixed at
 * construction.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetAnyTextUseCase
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel

class GetAnyTextInteractor(
    private val type: DocumentTypeModel,
    private val repository: CommonRepository
) : GetAnyTextUseCase {

    /**
     * Wraps param in a one-item list without checking it, so an empty or unknown value reaches the
     * repository as is.
     */
    override fun execute(param: String): Flow<List<DocumentTextModel>> {
        return repository.fetchContentDocumentText(type.id, listOf(param))
    }
}
