/*
 * Opens the app-private SharedPreferences file named TimerEndTime from the Koin Android context;
 * it is registered as a single, so every injection of SharedPreferences receives this same file.
 */
package ru.obmetra.idabonent.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesDefinition : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences =
        scope.androidContext().getSharedPreferences("TimerEndTime", Context.MODE_PRIVATE)
}
