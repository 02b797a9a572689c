package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmPhotoRegistrationInteractor

internal object ConfirmPhotoRegistrationInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Photo registration reads the CardRepository bound under SERVICE_QUALIFIER, not the
		// CARD_QUALIFIER binding.
		return ConfirmPhotoRegistrationInteractor(
			scope.get<CardRepository>(RepositoryModule.SERVICE_QUALIFIER)
		)
	}
}
