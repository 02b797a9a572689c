/*
 * Koin definition that builds the interactor supplying text for the identification finishing
 * screen.
 */
package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.model.common.FinishingTypeModel
import ru.obmetra.idabonent.domain.usecase.activation.GetFinishingTextInteractor

/** Доступ к сценарию получения <b>текста для отображения на экране завершения идентификации</b>
 * @see [GetFinishingTextInteractor].*/
internal object GetFinishingTextDefinition : Function2<Scope, ParametersHolder, GetFinishingTextInteractor> {
    /**
     * Here the constant is FinishingTypeModel.IDENTIFICATION rather than a document type, and the
     * repository is the unqualified binding, resolved by the parameter's type.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) =
        GetFinishingTextInteractor(
            type = FinishingTypeModel.IDENTIFICATION,
            repository = scope.get()
        )
}
