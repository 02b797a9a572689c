/*
 * Output-only contract yielding an untyped Flow of Any through BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow

interface GetRequestCodeUseCase : BaseUseCaseOutput<Flow<Any>>
