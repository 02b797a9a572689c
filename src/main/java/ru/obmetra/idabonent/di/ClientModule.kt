/*
 * Builds Retrofit instances as Koin singletons, one for the main API and one, under
 * DADATA_QUALIFIER, for the DaData suggestions service. Each goes through buildService, which sets
 * shared timeouts, Gson conversion, a Chucker inspector and a service-specific interceptor, and
 * pins certificates only when a pinner is given. common registers both clients without pinning,
 * while secure registers only the main API client, with a pin for its host wildcard. Base URLs
 * come from system properties, with built-in defaults.
 */
package ru.obmetra.idabonent.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.obmetra.idabonent.data.ws.interceptor.DaDataRequestInterceptor
import ru.obmetra.idabonent.data.ws.interceptor.IdWorldRequestInterceptor
import ru.obmetra.idabonent.presentation.utils.NetworkUtils

object ClientModule {

    /**
     * Callers must ask for the DaData Retrofit with this qualifier, because the unqualified
     * Retrofit is the main API client.
     */
    val DADATA_QUALIFIER = named("DADATA")

    private fun buildService(
        context: Context,
        baseUrl: String,
        interceptor: Interceptor,
        pinner: CertificatePinner?
    ): Retrofit {

        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(NetworkUtils.createGson()))

        val builder = OkHttpClient.Builder().apply {

            // All three timeouts are 60 000 ms, one minute each.
            connectTimeout(60_000, TimeUnit.MILLISECONDS)
            readTimeout(60_000, TimeUnit.MILLISECONDS)
            writeTimeout(60_000, TimeUnit.MILLISECONDS)

            // отслеживание изменений в запросах
            addInterceptor(
                ChuckerInterceptor.Builder(context).build()
            )

            // модификация запроса
            addInterceptor(interceptor)

            // пиннинг сертификатов
            pinner?.let { certificatePinner(it) }

        }.build()

        return retrofitBuilder.client(builder).build()

    }

    fun common() = module {

        // This is an unqualified single, so get<Retrofit>() with no qualifier resolves to this
        // main API client.
        single {

            val context = get<Context>()

            val interceptor = IdWorldRequestInterceptor(context)

            buildService(
                context,
                System.getProperty("idabonent.api.url", "https://api.service.example"),
                interceptor,
                null
            )

        }

        single<Retrofit>(DADATA_QUALIFIER) {

            val context = get<Context>()

            val interceptor = DaDataRequestInterceptor()

            buildService(
                context,
                System.getProperty("idabonent.dadata.url", "https://suggestions.dadata.ru"),
                interceptor,
                null
            )

        }

    }

    /**
     * This is an alternative to common for the main API client that adds a certificate pin, and it
     * declares no DaData client.
     */
    fun secure() = module {

        single {

            val context = get<Context>()

            val interceptor = IdWorldRequestInterceptor(context)
            // Hosts matching the pattern must present a certificate chain with a public key whose
            // SHA-256 hash equals this pin, or OkHttp fails the connection.
            val pinner = CertificatePinner.Builder()
                .add("*.service.example", "sha256/IW5f5U88KznZOuNPUfZyIQyhT5+VL5luCahrPfGvIQ0=")
                .build()

            buildService(
                context,
                System.getProperty("idabonent.api.url", "https://api.service.example"),
                interceptor,
                pinner
            )

        }

    }

}
