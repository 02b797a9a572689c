/*
 * Builds the content for a signing step from two sources. The agreement text comes from the common
 * repository and is shown to the user. The operator's body for signature comes from the card
 * repository's activation data. The two flows are paired with zip, so each result needs one
 * emission from each source.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.model.activation.SignatureBodyModel
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel

/**
 * Because the class carries the FlowPreview marker, code that uses it must opt in as well.
 */
@FlowPreview
class GetSignatureContentInteractor(
    private val type: DocumentTypeModel,
    private val cardRepository: CardRepository,
    private val commonRepository: CommonRepository
) : GetSignatureContentUseCase {

    /**
     * zip pairs emissions by position and stops when either flow completes, so if one source emits
     * nothing, this flow emits nothing either.
     */
    override fun execute(): Flow<SignatureBodyModel> {
        return commonRepository
            .fetchContentDocumentText(
                idType = type.id,
                identifiers = listOf(IdentifiersTypeModel.AGREEMENT.id)
            )
            .zip(cardRepository.fetchActivation(),
                { agreement, activation ->
                    return@zip SignatureBodyModel(
                        bodyForUser = agreement.firstOrNull()?.value,
                        bodyForSignature = activation.operator.bodyForSignature
                    )
                })
    }
}
