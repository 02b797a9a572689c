/*
 * Lists the results that feed SearchAddressReducer: loading, success and error for suggestions and
 * for the Cdek delivery check, plus success or failure of the complete-address check.
 */
package ru.obmetra.idabonent.presentation.feature.address.fragment.flow

import ru.obmetra.idabonent.domain.model.search.SearchAddressModel

sealed class SearchAddressChange {

    object LoadingChange : SearchAddressChange()

    class SuccessChange(val model: List<SearchAddressModel>) : SearchAddressChange()

    class ErrorChange(val message: String) : SearchAddressChange()

    object LoadingCdekDeliveryChange : SearchAddressChange()

    /**
     * A null message still overwrites warningMessage in the state, the same as in the success case
     * below.
     */
    class ErrorCdekDeliveryChange(val message: String? = null) : SearchAddressChange()

    class SuccessCdekDeliveryChange(val message: String? = null) : SearchAddressChange()

    object ErrorAddressCompleteChange : SearchAddressChange()

    object SuccessAddressCompleteChange : SearchAddressChange()
}
