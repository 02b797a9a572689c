/*
 * Koin dependency definitions that turn Retrofit interfaces into injectable API clients. Each
 * block resolves a Retrofit instance from the container and calls create on it, so a Retrofit
 * binding must be registered before any API is first requested. Most APIs are app-wide singletons
 * built from the default Retrofit, while DaDataApi uses a qualified one. Several APIs are scoped
 * to particular activities, so they are only resolvable while those activities' scopes are open.
 */
package ru.obmetra.idabonent.di

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.obmetra.idabonent.data.ws.api.AccountApi
import ru.obmetra.idabonent.data.ws.api.BalanceApi
import ru.obmetra.idabonent.data.ws.api.CommonApi
import ru.obmetra.idabonent.data.ws.api.DaDataApi
import ru.obmetra.idabonent.data.ws.api.FaqApi
import ru.obmetra.idabonent.data.ws.api.MnpApi
import ru.obmetra.idabonent.data.ws.api.RepresenterApi
import ru.obmetra.idabonent.data.ws.api.SellerApi
import ru.obmetra.idabonent.data.ws.api.ServiceApi
import ru.obmetra.idabonent.data.ws.api.SessionApi
import ru.obmetra.idabonent.data.ws.api.SimApi
import ru.obmetra.idabonent.data.ws.api.SupportApi
import ru.obmetra.idabonent.data.ws.api.TrackerApi
import ru.obmetra.idabonent.presentation.feature.activation.activity.sim_seller.SimSellerActivity
import ru.obmetra.idabonent.presentation.feature.balance.activity.BalanceActivity
import ru.obmetra.idabonent.presentation.feature.mnp.activity.MnpActivity
import ru.obmetra.idabonent.presentation.feature.salepoint.activity.SalePointActivity
import ru.obmetra.idabonent.presentation.feature.support.activity.SelectSupportActivity

/**
 * Both opt-in markers carry over to callers of ApiModule, which must opt in to them too.
 */
@ExperimentalCoroutinesApi
@FlowPreview
object ApiModule {
    /**
     * Each call builds a fresh Module, so the result is meant to be loaded into Koin once.
     */
    fun get() = module {
        // A single is created lazily on first request and then reused for the whole container
        // lifetime.
        single {
            val retrofit: Retrofit = get()
            retrofit.create(SessionApi::class.java)
        }
        single {
            val retrofit: Retrofit = get()
            retrofit.create(TrackerApi::class.java)
        }
        single {
            val retrofit: Retrofit = get()
            retrofit.create(CommonApi::class.java)
        }
        single {
            val retrofit: Retrofit = get()
            retrofit.create(RepresenterApi::class.java)
        }
        // If no Retrofit is registered under this qualifier, resolution fails when DaDataApi is
        // first requested, not at module load.
        single {
            // DaData uses its own Retrofit instance
            val retrofit: Retrofit = get(ClientModule.DADATA_QUALIFIER)
            retrofit.create(DaDataApi::class.java)
        }
        single {
            val retrofit: Retrofit = get()
            retrofit.create(SimApi::class.java)
        }
        single {
            val retrofit: Retrofit = get()
            retrofit.create(ServiceApi::class.java)
        }
        // A scoped instance is created once per BalanceActivity scope and dropped when that scope
        // closes, so a new activity gets a new client.
        scope<BalanceActivity> {
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(BalanceApi::class.java)
            }
        }
        scope<SimSellerActivity> {
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(SellerApi::class.java)
            }
        }
        scope<MnpActivity> {
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(MnpApi::class.java)
            }
        }
        scope<SelectSupportActivity> {
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(AccountApi::class.java)
            }
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(SupportApi::class.java)
            }
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(FaqApi::class.java)
            }
            // RepresenterApi is also a root single, so this scope holds its own separate instance.
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(RepresenterApi::class.java)
            }
        }
        scope<SalePointActivity> {
            scoped {
                val retrofit: Retrofit = get()
                retrofit.create(RepresenterApi::class.java)
            }
        }
    }
}
