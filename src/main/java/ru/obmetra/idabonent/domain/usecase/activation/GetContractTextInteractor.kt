/*
 * Gets the contract text by passing the document type given at construction and one fixed contract
 * identifier to the common repository. The repository's flow is returned directly.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetContractTextUseCase
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel

class GetContractTextInteractor(
    private val type: DocumentTypeModel,
    private val repository: CommonRepository
) : GetContractTextUseCase {

    /**
     * Only one identifier is requested, but the result is still a list because the repository
     * method returns one. Callers have to pick the item out themselves.
     */
    override fun execute(): Flow<List<DocumentTextModel>> = repository.fetchContentDocumentText(
        idType = type.id,
        identifiers = listOf(IdentifiersTypeModel.CONTRACT.id)
    )
}
