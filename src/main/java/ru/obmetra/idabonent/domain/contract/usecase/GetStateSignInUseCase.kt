/*
 * Output-only contract producing a Flow of SignInStateModel via BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.activation.SignInStateModel

interface GetStateSignInUseCase : BaseUseCaseOutput<Flow<SignInStateModel>>
