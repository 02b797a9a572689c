/*
 * Declares a single abstract lookup that returns a Flow of FAQ categories.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.faq.CategoryModel

interface FaqRepository : BaseRepository {
    fun fetchFaq(): Flow<List<CategoryModel>>
}
