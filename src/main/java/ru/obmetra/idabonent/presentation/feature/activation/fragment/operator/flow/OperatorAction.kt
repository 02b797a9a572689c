/*
 * Sealed set of intents the operator screen can send; because it is sealed, any exhaustive `when`
 * over it must cover every case.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.operator.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

sealed class OperatorAction : DtkBaseAction {

    object SelectCountryAction : OperatorAction()

    object GetOperatorInfoAction : OperatorAction()

    /**
     * The region is nullable, so this intent can carry a country and an operator without any
     * region chosen.
     */
    data class SendSelectOperatorAction(
        val idCountry: Int,
        val regionModel: SelectRegionModel?,
        val idOperator: Int,
    ) : OperatorAction()
}
