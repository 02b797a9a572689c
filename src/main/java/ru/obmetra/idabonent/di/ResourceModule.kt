/*
 * Registers four Koin singletons of TextResource, each told apart by its own named qualifier, so
 * consumers pick a text set by passing the matching qualifier when resolving.
 */
package ru.obmetra.idabonent.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.obmetra.idabonent.domain.contract.resource.TextResource
import ru.obmetra.idabonent.presentation.base.resource.CardTextResource
import ru.obmetra.idabonent.presentation.base.resource.IdentTextResource
import ru.obmetra.idabonent.presentation.base.resource.KeyTextResource
import ru.obmetra.idabonent.presentation.base.resource.NetworkTextResource

object ResourceModule {
    /**
     * Resolving needs one of these qualifiers, because an unqualified TextResource request matches
     * none of the definitions below.
     */
    val CARD_QUALIFIER = named("CARD_TEXT")
    val KEY_QUALIFIER = named("KEY_TEXT")
    val NET_QUALIFIER = named("NET_TEXT")
    val IDENT_QUALIFIER = named("IDENT_TEXT")

    /**
     * Each call builds a new Module, and each single is created once per Koin context on first
     * request.
     */
    fun get(): Module = module {

        single<TextResource>(qualifier = CARD_QUALIFIER) { CardTextResource() }

        single<TextResource>(qualifier = KEY_QUALIFIER) { KeyTextResource() }

        single<TextResource>(qualifier = NET_QUALIFIER) { NetworkTextResource() }

        single<TextResource>(qualifier = IDENT_QUALIFIER) { IdentTextResource() }
    }
}
