/*
 * Intents for the activation company step: load data, finish the step with an activation model, or
 * pick a company by id and IP address.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.company.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction
import ru.obmetra.idabonent.domain.model.activation.ActivationModel

sealed class CompanyAction : DtkBaseAction {

    object LoadCompanyAction : CompanyAction()

    data class SendCompleteStepCompanyAction(val model: ActivationModel) : CompanyAction()

    data class SendSelectCompanyAction(val idCompany: String, val ipAddress: String) : CompanyAction()
}
