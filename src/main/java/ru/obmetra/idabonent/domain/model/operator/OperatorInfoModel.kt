package ru.obmetra.idabonent.domain.model.operator

/**
 * Country and operator may each be null independently of the other.
 */
data class OperatorInfoModel(
    val selectedCountry: SelectCountryModel?,
    val selectedOperator: SelectOperatorModel?
)
