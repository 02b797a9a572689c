/*
 * Startup initializer that starts the global Koin container with a logger, the Android context,
 * Koin's fragment factory and the modules from AppModules.get(). It returns the resulting
 * KoinApplication.
 */
package ru.obmetra.idabonent

import android.content.Context
import androidx.startup.Initializer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import ru.obmetra.idabonent.di.AppModules

/**
 * Инициализатор зависимостей приложения.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class AppDependenciesInitializer() : Initializer<KoinApplication> {
    /**
     * Has no dependencies, so it can run first, and AppConfigurationInitializer lists it as its
     * own dependency.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    override fun create(context: Context): KoinApplication {
        return startKoin {
            printLogger()
            androidContext(context)
            fragmentFactory()
            // Every module that later Koin lookups rely on must be listed here, because this is
            // the only place the container receives modules at startup.
            modules(AppModules.get())
        }
    }
}
