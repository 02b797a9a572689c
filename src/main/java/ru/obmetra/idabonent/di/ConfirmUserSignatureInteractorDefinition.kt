package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.usecase.activation.ConfirmUserSignatureInteractor

/**
 * Подтверждение подписи пользователя
 */
internal object ConfirmUserSignatureInteractorDefinition : Function2<Scope, ParametersHolder, Any> {
    /**
     * Koin finds CardRepository only under CARD_QUALIFIER here, because it matches type and
     * qualifier together. Parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ConfirmUserSignatureInteractor(
            scope.get<CardRepository>(qualifier = RepositoryModule.CARD_QUALIFIER)
        )
    }
}
