/*
 * Gets the compliance options text by passing the configured document type and two fixed option
 * identifiers to the common repository. The repository's flow is returned without mapping.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetComplianceTextUseCase
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel

class GetComplianceTextInteractor(
    private val type: DocumentTypeModel,
    private val repository: CommonRepository
) : GetComplianceTextUseCase {

    /**
     * This has the same shape as the agreement request and differs only in the identifier pair. A
     * change to the repository's signature therefore affects both interactors.
     */
    override fun execute(): Flow<List<DocumentTextModel>> = repository.fetchContentDocumentText(
        idType = type.id,
        identifiers = listOf(
            IdentifiersTypeModel.OPTIONS.id,
            IdentifiersTypeModel.OPTIONS_TEXT.id
        )
    )

}
