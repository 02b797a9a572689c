package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.ConfirmSignatureViewModel

/**
 * Фабрика создания [ConfirmSignatureViewModel] для Koin.
 */
internal object ConfirmSignatureViewModelFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Создает [ConfirmSignatureViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [ConfirmSignatureViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // The dependencies match the seller variant except for the user signature use case. The
        // arguments are positional, so any change to the constructor's parameter order must be
        // repeated here.
        return ConfirmSignatureViewModel(
            scope.get<ConfirmUserSignatureUseCase>(),
            scope.get<GetSignatureContentUseCase>(),
            scope.get<StepUseCase>()
        )
    }
}
