/*
 * Koin definition that creates GetStateFeatureInteractor around the CommonRepository resolved from
 * the scope, backing the GetStateFeatureUseCase single.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.usecase.activation.GetStateFeatureInteractor

internal object GetStateFeatureInteractorFactory : Function2<Scope, ParametersHolder, GetStateFeatureInteractor> {
    /**
     * No qualifier is given, so only an unqualified CommonRepository binding matches.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): GetStateFeatureInteractor = GetStateFeatureInteractor(
        scope.get(CommonRepository::class)
    )
}
