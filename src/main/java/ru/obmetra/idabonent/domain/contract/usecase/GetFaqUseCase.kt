/*
 * Narrows BaseUseCaseOutput so the parameterless execute returns a Flow of CategoryModel lists.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.faq.CategoryModel

interface GetFaqUseCase: BaseUseCaseOutput<Flow<List<CategoryModel>>>
