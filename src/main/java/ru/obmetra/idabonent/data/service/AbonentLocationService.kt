/*
 * Asks the platform for a single location fix and hands it to a callback on the main thread.
 * requestCurrentLocation picks the first enabled provider from a fixed preference list and
 * registers a one-shot listener. On its first fix the listener unregisters itself and then calls
 * back. Each call registers its own listener, so calls are independent of each other.
 */
package ru.obmetra.idabonent.data.service

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/**
 * Gets one current location from the platform LocationManager. The caller must hold a location
 * permission.
 */
class AbonentLocationService(context: Context) {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Calls back once, with the first fix of the best enabled provider (GPS, then network, then
     * passive). No enabled provider means no call.
     */
    @SuppressLint("MissingPermission")
    fun requestCurrentLocation(callback: (Location) -> Unit) {
        val provider = PROVIDERS.firstOrNull { locationManager.isProviderEnabled(it) } ?: return
        // No timeout exists: if the provider never delivers a fix, the listener stays registered
        // and the callback never runs.
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Unregisters before calling back, so the request ends even if the callback
                // throws.
                locationManager.removeUpdates(this)
                callback(location)
            }

            @Deprecated("Deprecated in Java")
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit

            override fun onProviderEnabled(provider: String) = Unit

            override fun onProviderDisabled(provider: String) = Unit
        }
        // requestSingleUpdate is deprecated on newer API levels. Passing the main Looper makes
        // onLocationChanged, and so the callback, run on the main thread.
        @Suppress("DEPRECATION")
        locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper())
    }

    private companion object {
        /**
         * The list order is the preference order: with GPS off and network on, the network
         * provider is used.
         */
        val PROVIDERS = listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER
        )
    }
}
