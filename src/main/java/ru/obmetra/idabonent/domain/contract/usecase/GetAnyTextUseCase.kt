/*
 * Narrows BaseUseCaseAll so execute takes a String and returns a Flow of DocumentTextModel lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel

interface GetAnyTextUseCase: BaseUseCaseAll<String, Flow<List<DocumentTextModel>>>
