/*
 * Fixes BaseUseCaseAll's types so execute takes a ConfirmEmailOrPhoneParam and returns a Flow of
 * ActivationModel, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmEmailOrPhoneParam

interface ConfirmEmailOrPhoneUseCase: BaseUseCaseAll<ConfirmEmailOrPhoneParam, Flow<ActivationModel>>
