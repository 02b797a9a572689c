/*
 * Models the outcomes of processing document data as subclasses of one abstract result: a pattern
 * update, a recognized side, a full recognition, or an error.
 */
package ru.obmetra.idabonent.domain.usecase.activation.result

import ru.obmetra.idabonent.domain.model.document.PatternDocumentModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel

abstract class ProcessDataDocumentResult {
    data class UpdatePatternResult(val pattern: PatternDocumentModel) : ProcessDataDocumentResult()
    data class SuccessSideProcessResult(val recognized: RecognizedDocumentModel): ProcessDataDocumentResult()
    data class SuccessProcessResult(val recognized: RecognizedDocumentModel): ProcessDataDocumentResult()
    /**
     * A singleton that carries no data.
     */
    object ErrorResult : ProcessDataDocumentResult()
}
