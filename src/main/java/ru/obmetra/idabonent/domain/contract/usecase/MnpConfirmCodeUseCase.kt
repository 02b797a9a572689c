/*
 * Takes an MnpConfirmCodeParam and returns a Flow of MnpModel, unlike the sibling Mnp contracts
 * that return Flow of Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.mnp.MnpModel
import ru.obmetra.idabonent.domain.usecase.mnp.param.MnpConfirmCodeParam

interface MnpConfirmCodeUseCase : BaseUseCaseAll<MnpConfirmCodeParam, Flow<MnpModel>>
