/*
 * Request outcomes of the company step, each mapped to view state by CompanyReducer.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow

sealed class CompanyChange {
    object LoadingCompanyChange : CompanyChange()
    object SuccessCompanyChange : CompanyChange()
    // ошибка
    data class ErrorChange(val message: String) : CompanyChange()
}
