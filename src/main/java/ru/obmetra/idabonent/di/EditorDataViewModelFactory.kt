package ru.obmetra.idabonent.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.usecase.FilterDepartmentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterInnUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FilterNameUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.presentation.feature.editor.fragment.EditorDataViewModel

/**
 * Фабрика создания [EditorDataViewModel] для Koin.
 */
internal object EditorDataViewModelFactory : Function2<Scope, ParametersHolder, EditorDataViewModel> {

    /**
     * Создает [EditorDataViewModel] с зависимостями из текущего [Scope] Koin.
     *
     * @param scope Koin-скоуп для разрешения зависимостей.
     * @param holder Параметры определения Koin (не используются).
     * @return Экземпляр [EditorDataViewModel].
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): EditorDataViewModel {
        // Unlike the activation factories, this one resolves no StepUseCase. The four arguments
        // are positional and must keep the constructor's order. A missing definition makes
        // scope.get throw.
        return EditorDataViewModel(
            scope.get<GetCodeCountryUseCase>(),
            scope.get<FilterDepartmentUseCase>(),
            scope.get<FilterNameUseCase>(),
            scope.get<FilterInnUseCase>()
        )
    }
}
