/*
 * Startup initializer that runs after the Koin container has been started. It requests the scope
 * session for this build's partner id on an IO coroutine. Each emitted model is saved to session
 * preferences, and if a model requires a PIN, the secure client module is loaded into Koin. create
 * returns true right away, before the request finishes, so callers cannot assume the session or
 * the secure module exists yet.
 */
package ru.obmetra.idabonent

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import ru.obmetra.idabonent.di.ClientModule
import ru.obmetra.idabonent.domain.contract.usecase.ScopeSessionUseCase
import ru.obmetra.idabonent.domain.usecase.session.param.ScopeSessionParam
import ru.obmetra.idabonent.presentation.utils.preferences.SessionPreferencesUtils

/**
 * Инициализатор конфигурации приложения.
 */
@ExperimentalCoroutinesApi
@FlowPreview
@ObsoleteCoroutinesApi
class AppConfigurationInitializer : Initializer<Boolean>, KoinComponent {
    /**
     * Makes App Startup run AppDependenciesInitializer first, so the get call below finds a
     * started Koin container.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(AppDependenciesInitializer::class.java)
    }

    override fun create(context: Context): Boolean {
        // Resolved on the calling thread, before the coroutine starts.
        val scopeSessionUseCase = get<ScopeSessionUseCase>()

        val initializerScope = CoroutineScope(Dispatchers.IO)
        initializerScope.launch {
            val partnerId = context.resources.getInteger(R.integer.partner_id)
            // If the flow throws, the empty catch ends collection without rethrowing, and the
            // scope is then cancelled just as it is after success.
            scopeSessionUseCase
                .execute(ScopeSessionParam(partnerId))
                .onEach { model ->
                    if (model.isRequiredPin) {
                        loadKoinModules(ClientModule.secure())
                    }

                    SessionPreferencesUtils.saveScopeSession(context, model)
                }
                .catch { cause -> }
                .collect()

            // The scope exists only for this one job, so it is cancelled once collection ends.
            initializerScope.cancel()
        }

        return true
    }
}
