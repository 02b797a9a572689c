package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSellerSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.seller.ConfirmSignatureSellerViewModel

/**
 * Фабрика создания [ConfirmSignatureSellerViewModel] для Koin.
 */
internal object ConfirmSignatureSellerViewModelFactory : Function2<Scope, ParametersHolder, ConfirmSignatureSellerViewModel> {

    /**
     * Создает [ConfirmSignatureSellerViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [ConfirmSignatureSellerViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): ConfirmSignatureSellerViewModel {
        // Each invoke builds a new instance. The three use cases are looked up in this scope in
        // constructor order, and a missing definition makes scope.get throw before construction.
        return ConfirmSignatureSellerViewModel(scope.get<ConfirmSellerSignatureUseCase>(), scope.get<GetSignatureContentUseCase>(), scope.get<StepUseCase>())
    }
}
