/*
 * Takes an UpdatePushTokenParam and returns an untyped Flow of Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.usecase.session.param.UpdatePushTokenParam

interface UpdatePushTokenUseCase : BaseUseCaseAll<UpdatePushTokenParam, Flow<Any>>
