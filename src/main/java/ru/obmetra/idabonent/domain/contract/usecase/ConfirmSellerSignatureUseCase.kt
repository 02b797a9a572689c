/*
 * Narrows BaseUseCaseAll so execute takes a ConfirmSellerSignatureParam and returns an untyped
 * Flow of Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSellerSignatureParam

interface ConfirmSellerSignatureUseCase: BaseUseCaseAll<ConfirmSellerSignatureParam, Flow<Any>>
