/*
 * Maps a ProcessDataDocumentParam to a Flow of ProcessDataDocumentResult and adds clear(), the
 * only BaseUseCase contract here declaring its own member.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.activation.param.ProcessDataDocumentParam
import ru.obmetra.idabonent.domain.usecase.activation.result.ProcessDataDocumentResult

interface ProcessDataDocumentUseCase : BaseUseCaseAll<ProcessDataDocumentParam, Flow<ProcessDataDocumentResult>> {
    fun clear()
}
