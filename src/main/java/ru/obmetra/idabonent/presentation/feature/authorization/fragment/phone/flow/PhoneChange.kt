/*
 * These are the results the phone screen can emit. PhoneReducer folds each one into PhoneViewState
 * as loading, an error text, an accepted phone or the country codes.
 */
package ru.obmetra.idabonent.presentation.feature.authorization.fragment.phone.flow

import ru.obmetra.idabonent.domain.model.common.CodeCountryModel

sealed class PhoneChange {

    object LoadingChange : PhoneChange()

    class ErrorChange(val message: String) : PhoneChange()

    class SuccessChange(val phone: String) : PhoneChange()

    class SuccessData(val codes: List<CodeCountryModel>) : PhoneChange()
}
