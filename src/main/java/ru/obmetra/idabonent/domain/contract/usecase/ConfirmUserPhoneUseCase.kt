/*
 * Fixes BaseUseCaseAll's types so execute takes a ConfirmUserPhoneParam and returns a Flow of
 * ActivationOrRepresenterModel, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel
import ru.obmetra.idabonent.domain.usecase.user.param.ConfirmUserPhoneParam

interface ConfirmUserPhoneUseCase: BaseUseCaseAll<ConfirmUserPhoneParam, Flow<ActivationOrRepresenterModel>>
