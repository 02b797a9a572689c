/*
 * Fixes BaseUseCaseAll's types so execute takes a ConfirmBarcodeParam and returns a Flow of
 * ActivationOrRepresenterModel, adding no members.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmBarcodeParam

interface ConfirmBarcodeUseCase: BaseUseCaseAll<ConfirmBarcodeParam, Flow<ActivationOrRepresenterModel>>
