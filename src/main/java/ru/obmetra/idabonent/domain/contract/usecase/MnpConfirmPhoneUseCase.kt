/*
 * Takes an MnpConfirmPhoneParam and returns an untyped Flow of Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmPhoneParam

interface MnpConfirmPhoneUseCase : BaseUseCaseAll<MnpConfirmPhoneParam, Flow<Any>>
