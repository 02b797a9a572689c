/*
 * Gets the offer text by passing the configured document type and the single fixed offer
 * identifier to the common repository. The resulting flow is returned unchanged.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetOfferTextUseCase
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel

class GetOfferTextInteractor(
    private val type: DocumentTypeModel,
    private val repository: CommonRepository
) : GetOfferTextUseCase {

    /**
     * The offer identifier is the only one in the list, so the result usually holds the offer item
     * or nothing.
     */
    override fun execute(): Flow<List<DocumentTextModel>> = repository.fetchContentDocumentText(
        idType = type.id,
        identifiers = listOf(IdentifiersTypeModel.OFFER.id)
    )

}
