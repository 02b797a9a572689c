package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmDataDocumentUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataDocumentParam

@FlowPreview
class ConfirmDataDocumentInteractor(
    private val repository: CardRepository
) : ConfirmDataDocumentUseCase {
    override fun execute(param: ConfirmDataDocumentParam): Flow<ActivationModel> {
        // The empty-list check runs first, so the ratio test never sees zero fields. The threshold
        // compares twice the empty count with the field count: with 5 fields, three empty texts
        // reject; with 4 fields, two reject.
        return flowOf(param.data)
            .onEach { info ->
                if (info.isEmpty()) throw NullOrEmptyValueException()
                // Reject the document when at least half of its fields are empty
                if (info.count { it.text.isEmpty() } * 2 >= info.size) throw NullOrEmptyValueException()
            }
            .flatMapConcat {
                // The files are captured once so the same references sent to the repository are
                // the ones deleted. Deletion sits in onEach, so it runs on every emitted result
                // and is skipped if the flow fails before emitting.
                val oneFile = param.oneSideFile
                val twoFile = param.twoSideFile
                val faceFile = param.faceDocumentFile
                repository.confirmDataDocument(
                    mrzCode = param.mrzCode,
                    idType = param.idType,
                    fields = param.data.toMutableList(),
                    oneSideDocumentFile = oneFile,
                    twoSideDocumentFile = twoFile,
                    faceDocumentFile = faceFile,
                    idSeller = param.idSeller
                ).onEach {
                    // Remove the uploaded document images once a result arrives
                    oneFile?.delete()
                    twoFile?.delete()
                    faceFile?.delete()
                }
            }
    }
}
