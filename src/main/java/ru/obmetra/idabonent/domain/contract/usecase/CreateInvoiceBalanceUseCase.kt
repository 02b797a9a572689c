/*
 * Fixes BaseUseCaseAll's types so execute takes a CreateInvoiceBalanceParam and returns a Flow of
 * InvoiceModel, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.payment.InvoiceModel
import ru.obmetra.idabonent.domain.usecase.payment.param.CreateInvoiceBalanceParam

interface CreateInvoiceBalanceUseCase: BaseUseCaseAll<CreateInvoiceBalanceParam, Flow<InvoiceModel>>
