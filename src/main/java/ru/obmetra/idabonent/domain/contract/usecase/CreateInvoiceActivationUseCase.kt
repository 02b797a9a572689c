/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of InvoiceModel.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel

interface CreateInvoiceActivationUseCase: BaseUseCaseOutput<Flow<InvoiceModel>>
