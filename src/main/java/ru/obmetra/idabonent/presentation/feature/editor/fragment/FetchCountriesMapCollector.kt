/*
 * Passes each upstream value, as a country list, to successFetchCountries and emits the resulting
 * EditorChange downstream.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.presentation.feature.editor.fragment.flow.EditorChange

/**
 * Нижестоящий flow, выпускает [EditorChange]
 */
class FetchCountriesMapCollector(
    private val collector: FlowCollector<EditorChange>,
    private val model: EditorDataViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit only lists here; a null or non-List value fails the cast and throws.
        val result = model.successFetchCountries(data = value as List<CodeCountryModel>)
        collector.emit(result)
    }
}
