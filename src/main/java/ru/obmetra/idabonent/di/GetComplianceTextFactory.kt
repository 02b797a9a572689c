/*
 * Builds a GetComplianceTextInteractor for Koin, fixed to the SIM document type, with the
 * unqualified CommonRepository from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetComplianceTextInteractor

/**
 * The document type is hard-coded, so parameters passed at resolution cannot select another one.
 */
internal val GetComplianceTextFactory = { scope: Scope, _: ParametersHolder ->
    GetComplianceTextInteractor(
        DocumentTypeModel.SIM,
        scope.get<CommonRepository>()
    )
}
