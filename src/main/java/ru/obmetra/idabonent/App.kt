/*
 * Application subclass that sets up process-wide services. At construction it forces the light
 * theme, and it installs multidex when the base context attaches. In onCreate it sets up ViewPump
 * with a Calligraphy interceptor that applies the default font to inflated views. It then
 * activates YandexMetrica with the key from resources.
 */
package ru.obmetra.idabonent

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

/**
 * Класс приложения.
 */
class App : Application() {

    /**
     * Runs at construction, before attachBaseContext and onCreate, so night mode is already off
     * before any activity starts.
     */
    init {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // The default font path comes from a string resource, and views can override it through
        // the fontPath attribute.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(getString(R.string.app_default_font_path))
                            .setFontAttrId(R.attr.fontPath)
                            .build()
                    )
                )
                .build()
        )

        YandexMetrica.activate(
            applicationContext,
            YandexMetricaConfig.newConfigBuilder(getString(R.string.yandex_api_key)).build()
        )
        // Turns on automatic activity tracking for this Application after the library has been
        // activated above.
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
