/*
 * Output-only contract returning a Flow of SignatureBodyModel through BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.SignatureBodyModel

interface GetSignatureContentUseCase : BaseUseCaseOutput<Flow<SignatureBodyModel>>
