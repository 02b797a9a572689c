/*
 * Hands a SearchAddressParam to model.sendQueryAddress and returns its result, so the object can
 * be called like a suspend function.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import ru.obmetra.idabonent.domain.usecase.search.param.SearchAddressParam

internal class SendQueryAddressHandler(private val model: EntryAddressViewModel) {

    suspend operator fun invoke(param: SearchAddressParam) = model.sendQueryAddress(param)
}
