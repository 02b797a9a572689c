/*
 * Collects the Koin modules the app starts with into one list. Networking comes from
 * ClientModule.common, so the pinned client of ClientModule.secure is not among them.
 */
package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.core.module.Module

object AppModules {

    @ExperimentalCoroutinesApi
    @FlowPreview
    fun get(): List<Module> = listOf(
        ClientModule.common(),
        ApiModule.get(),
        RepositoryModule.get(),
        MapperModule.get(),
        UseCaseModule.get(),
        ViewModelModule.get(),
        ResourceModule.get(),
        FragmentModule.get()
    )

}
