/*
 * Gets the agreement screen's text by sending the document type fixed at construction to the
 * common repository together with two fixed identifiers. The repository's flow of text models is
 * returned without any mapping.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetAgreementTextUseCase
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel

class GetAgreementTextInteractor(
    private val type: DocumentTypeModel,
    private val repository: CommonRepository
) : GetAgreementTextUseCase {

    /**
     * Both identifiers, the agreement and its title, are requested in one call. The items in the
     * returned list come back in whatever order the repository gives.
     */
    override fun execute(): Flow<List<DocumentTextModel>> = repository.fetchContentDocumentText(
        idType = type.id,
        identifiers = listOf(
            IdentifiersTypeModel.AGREEMENT.id,
            IdentifiersTypeModel.TITLE_AGREEMENT.id
        )
    )

}
