package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmDataRegistrationInteractor

/**
 * Подтверждение данных регистрации
 */
internal object ConfirmDataRegistrationInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * The CardRepository lookup depends on CARD_QUALIFIER, because Koin keys definitions by type
     * and qualifier. Parameters are unused here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmDataRegistrationInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
