/*
 * Fixes BaseUseCaseAll's types so execute takes a ConfirmAccountParam and returns a Flow of Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.account.param.ConfirmAccountParam

interface ConfirmAccountUseCase: BaseUseCaseAll<ConfirmAccountParam, Flow<Any>>
