package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmSelectTariffInteractor

internal object ConfirmSelectTariffInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Resolves the SERVICE_QUALIFIER CardRepository. Switching to CARD_QUALIFIER would inject
		// a different repository binding.
		return ConfirmSelectTariffInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
