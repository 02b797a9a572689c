/*
 * Answers whether the device's location setting is on by fetching the platform location service
 * from a Context and asking LocationManagerCompat about it.
 */
package ru.obmetra.idabonent.domain.manager

import android.content.Context
import androidx.core.location.LocationManagerCompat

/**
 * Shares its name with android.location.LocationManager, so the platform class is always written
 * fully qualified inside this object.
 */
object LocationManager {
    /**
     * True when the device's location setting is on (any provider), whatever the app's permission.
     */
    fun isLocationEnabled(context: Context): Boolean {
        // If getSystemService returns null, this cast to a non-null type throws.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
