/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of Any.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow

interface ConfirmUserLogoutUseCase: BaseUseCaseOutput<Flow<Any>>
