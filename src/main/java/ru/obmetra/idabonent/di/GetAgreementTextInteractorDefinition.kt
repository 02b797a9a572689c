/*
 * Builds a GetAgreementTextInteractor for Koin from a fixed document type and the CommonRepository
 * resolved from the scope.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.model.common.DocumentTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetAgreementTextInteractor

// activation
internal object GetAgreementTextInteractorDefinition : Function2<Scope, ParametersHolder, GetAgreementTextInteractor> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): GetAgreementTextInteractor {
		// The document type is always IDENTIFICATION, and the injection parameters are never read,
		// so a caller cannot choose another type when requesting this interactor.
		return GetAgreementTextInteractor(
			DocumentTypeModel.IDENTIFICATION,
			scope.get<CommonRepository>()
		)
	}
}
