package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSelectTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetTariffInfoUseCase
import ru.obmetra.idabonent.domain.contract.usecase.SendTariffUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.contract.usecase.UnlinkCardUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.TariffViewModel

/**
 * Фабрика создания [TariffViewModel] для Koin.
 */
internal object TariffViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [TariffViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [TariffViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // All five dependencies are resolved from the given scope at call time. If any of them has
        // no Koin definition, scope.get throws and no view model is built. The arguments are
        // positional, so they must follow the constructor's parameter order.
        return TariffViewModel(
            scope.get<GetTariffInfoUseCase>(),
            scope.get<SendTariffUseCase>(),
            scope.get<ConfirmSelectTariffUseCase>(),
            scope.get<UnlinkCardUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
