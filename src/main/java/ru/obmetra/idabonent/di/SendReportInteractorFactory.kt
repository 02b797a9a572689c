/*
 * Koin definition that builds SendReportInteractor from the Android Context registered with Koin
 * and the scope's TrackerRepository.
 */
package ru.obmetra.idabonent.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.obmetra.idabonent.domain.contract.repository.TrackerRepository
import ru.obmetra.idabonent.domain.usecase.common.SendReportInteractor

internal object SendReportInteractorFactory : Function2<Scope, ParametersHolder, SendReportInteractor> {
    override fun invoke(scope: Scope, holder: ParametersHolder): SendReportInteractor = SendReportInteractor(
        scope.androidContext(),
        scope.get(TrackerRepository::class)
    )
}
