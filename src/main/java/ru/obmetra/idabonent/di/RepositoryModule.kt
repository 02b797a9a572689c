/*
 * Declares the Koin dependency graph for the data layer. App-wide singletons bind repository
 * contracts to their implementations, while per-activity scopes supply step sockets, chat sockets
 * and repositories that live only as long as that activity's scope. Each get() inside a
 * constructor call is resolved by Koin from the parameter's type when the instance is created, so
 * every such type must be bound in a loaded module. A request made inside one of these scopes uses
 * the scope's own definition before the root one, which lets a scope replace the UserRepository or
 * CardRepository binding for itself.
 */
package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.obmetra.idabonent.data.repository.AccountRepositoryImpl
import ru.obmetra.idabonent.data.repository.BalanceRepositoryImpl
import ru.obmetra.idabonent.data.repository.CardRepositoryImpl
import ru.obmetra.idabonent.data.repository.CommonRepositoryImpl
import ru.obmetra.idabonent.data.repository.DaDataRepositoryImpl
import ru.obmetra.idabonent.data.repository.FaqRepositoryImpl
import ru.obmetra.idabonent.data.repository.MnpRepositoryImpl
import ru.obmetra.idabonent.data.repository.RepresenterRepositoryImpl
import ru.obmetra.idabonent.data.repository.SalePointRepositoryImpl
import ru.obmetra.idabonent.data.repository.SellerRepositoryImpl
import ru.obmetra.idabonent.data.repository.ServiceRepositoryImpl
import ru.obmetra.idabonent.data.repository.SessionRepositoryImpl
import ru.obmetra.idabonent.data.repository.SupportRepositoryImpl
import ru.obmetra.idabonent.data.repository.TrackerRepositoryImpl
import ru.obmetra.idabonent.data.ws.socket.SocketProvider
import ru.obmetra.idabonent.data.ws.socket.SocketProviderImpl
import ru.obmetra.idabonent.data.ws.socket.chat.ChatSocketImpl
import ru.obmetra.idabonent.data.ws.socket.chat.IChatSocket
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.data.ws.socket.step.StepSocketImpl
import ru.obmetra.idabonent.domain.contract.repository.AccountRepository
import ru.obmetra.idabonent.domain.contract.repository.BalanceRepository
import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.repository.CommonRepository
import ru.obmetra.idabonent.domain.contract.repository.FaqRepository
import ru.obmetra.idabonent.domain.contract.repository.MnpRepository
import ru.obmetra.idabonent.domain.contract.repository.SalePointRepository
import ru.obmetra.idabonent.domain.contract.repository.SearchAddressRepository
import ru.obmetra.idabonent.domain.contract.repository.ServiceRepository
import ru.obmetra.idabonent.domain.contract.repository.SessionRepository
import ru.obmetra.idabonent.domain.contract.repository.SupportRepository
import ru.obmetra.idabonent.domain.contract.repository.TrackerRepository
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.presentation.feature.activation.activity.esim.EsimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.identification.IdentificationActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.key.KeyActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.network.NetworkActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim.SimActivity
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity

/**
 * get() has an expression body, so each call builds a new Module, while the qualifier vals below
 * are shared by every call.
 */
object RepositoryModule {
    /**
     * Two root CardRepository singletons exist, so each needs a qualifier. Injection sites must
     * pass these same values to pick one, and an unqualified request matches neither of them.
     */
    val CARD_QUALIFIER = named("CARD")
    val SERVICE_QUALIFIER = named("SERVICE")

    /**
     * These opt-in markers propagate, so every caller of get() must also opt in to both APIs.
     */
    @ExperimentalCoroutinesApi
    @FlowPreview
    fun get() = module {

        /** COMMON */
        single<SessionRepository> { SessionRepositoryImpl(get(), get(), get()) }

        // This root binding serves every scope that does not define its own UserRepository.
        // SelectSupportActivity binds a separate RepresenterRepositoryImpl instance, and
        // SimSellerActivity binds a different implementation.
        single<UserRepository> { RepresenterRepositoryImpl(get()) }

        single<TrackerRepository> { TrackerRepositoryImpl(get()) }

        // The nine dependencies are resolved by constructor parameter type. A missing binding
        // surfaces only when this singleton is first requested, not when the module loads.
        single<CommonRepository> { CommonRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get()) }

        single<SearchAddressRepository> { DaDataRepositoryImpl(get(), get(), get(), get(), get()) }

        single<CardRepository>(qualifier = CARD_QUALIFIER) {
            CardRepositoryImpl(get(), get(), get(), get(), get(), get(), get())
        }

        // Registering ServiceRepositoryImpl as a CardRepository requires it to implement that
        // contract. This singleton is distinct from the scoped ServiceRepositoryImpl instances
        // created further down.
        single<CardRepository>(qualifier = SERVICE_QUALIFIER) { ServiceRepositoryImpl(get(), get(), get(), get()) }

        single<SocketProvider> { SocketProviderImpl() }

        /** BALANCE */
        scope<BalanceActivity> {
            // A scoped definition yields one instance per scope instance, and that instance is
            // dropped when the scope is closed.
            scoped<BalanceRepository> { BalanceRepositoryImpl(get(), get()) }
        }

        scope<MnpActivity> {
            scoped<MnpRepository> { MnpRepositoryImpl(get(), get()) }
        }

        scope<SimActivity> {
            scoped<IStepSocket> { StepSocketImpl(get()) }
        }

        scope<SelectSupportActivity> {
            // factory creates a new ChatSocketImpl on every request, even within one scope, unlike
            // the scoped repositories beside it.
            factory<IChatSocket> { ChatSocketImpl(get()) }

            scoped<AccountRepository> { AccountRepositoryImpl(get(), get(), get()) }
            scoped<SupportRepository> { SupportRepositoryImpl(get(), get()) }
            scoped<FaqRepository> { FaqRepositoryImpl(get(), get()) }
            scoped<UserRepository> { RepresenterRepositoryImpl(get()) }
        }

        scope<SimSellerActivity> {
            scoped<IStepSocket> { StepSocketImpl(get()) }
            // Inside this scope, UserRepository resolves to SellerRepositoryImpl instead of the
            // root RepresenterRepositoryImpl.
            scoped<UserRepository> { SellerRepositoryImpl(get()) }
        }

        scope<EsimActivity> {
            scoped<IStepSocket> { StepSocketImpl(get()) }

            // This definition is unqualified, so an unqualified CardRepository request here gets
            // this scope's own instance rather than the CARD-qualified singleton.
            scoped<CardRepository> { CardRepositoryImpl(get(), get(), get(), get(), get(), get(), get()) }
        }

        scope<KeyActivity> {
            scoped<IStepSocket> { StepSocketImpl(get()) }
            scoped<ServiceRepository> { ServiceRepositoryImpl(get(), get(), get(), get()) }
        }

        scope<NetworkActivity> {
            scoped<IStepSocket> { StepSocketImpl(get()) }
            scoped<ServiceRepository> { ServiceRepositoryImpl(get(), get(), get(), get()) }
        }

        scope<IdentificationActivity> {
            scoped<IStepSocket> { StepSocketImpl(get()) }
            // Two definitions produce two distinct ServiceRepositoryImpl objects within one scope.
            // A CardRepository request and a ServiceRepository request therefore receive different
            // instances that share no state.
            scoped<CardRepository> { ServiceRepositoryImpl(get(), get(), get(), get()) }
            scoped<ServiceRepository> { ServiceRepositoryImpl(get(), get(), get(), get()) }
        }

        scope<SalePointActivity> {
            scoped<SalePointRepository> { SalePointRepositoryImpl(get()) }
        }
    }
}
