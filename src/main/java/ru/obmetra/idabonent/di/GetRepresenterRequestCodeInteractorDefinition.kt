package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.usecase.user.GetRepresenterRequestCodeInteractor

internal object GetRepresenterRequestCodeInteractorDefinition: Function2<Scope, ParametersHolder, Any> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
		// Depends on the unqualified UserRepository. Koin throws on resolution if that binding is
		// absent.
		return GetRepresenterRequestCodeInteractor(
			scope.get<UserRepository>()
		)
	}
}
