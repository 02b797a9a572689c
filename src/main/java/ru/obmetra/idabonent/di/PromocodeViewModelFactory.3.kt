package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.DeletePromocodeUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.promocode.PromocodeViewModel

/**
 * Фабрика создания [PromocodeViewModel] для Koin.
 */
internal object PromocodeViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [PromocodeViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [PromocodeViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Parameters supplied at injection time are ignored, so everything the view model needs
        // must come from the scope. A missing use case definition makes scope.get throw.
        return PromocodeViewModel(
            scope.get<ConfirmPromocodeUseCase>(),
            scope.get<DeletePromocodeUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
