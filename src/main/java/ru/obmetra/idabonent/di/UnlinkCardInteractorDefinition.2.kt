package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.tariff.UnlinkCardInteractor

// tariff
internal object UnlinkCardInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// This is the only definition here that asks for CARD_QUALIFIER. The activation
		// interactors use SERVICE_QUALIFIER instead.
		return UnlinkCardInteractor(
			scope.get<CardRepository>(RepositoryModule.CARD_QUALIFIER)
		)
	}
}
