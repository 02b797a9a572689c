package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmCodeSberAuthInteractor

/**
 * Подтверждение кода авторизации Сбер
 */
internal object ConfirmCodeSberAuthInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin resolves CardRepository by type plus CARD_QUALIFIER. An unqualified get would not find
     * that binding. Parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmCodeSberAuthInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
