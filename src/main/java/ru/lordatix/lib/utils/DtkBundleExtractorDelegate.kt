/*
 * Lazy delegates that read a Bundle value by key from a Fragment's arguments or an Activity's
 * intent extras, falling back to defaultValue.
 */
package ru.lordatix.lib.utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * Получает аргумент из [arguments].
 */
inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T?> =
    BundleExtractorDelegate { (it.arguments?.get(key) ?: defaultValue) as? T }

/**
 * Получает аргумент из [Activity.intent], [Intent.getExtras].
 */
inline fun <reified T> extra(key: String, defaultValue: T? = null): ReadWriteProperty<Activity, T?> =
    BundleExtractorDelegate { (it.intent?.extras?.get(key) ?: defaultValue) as? T }

/**
 * The same lookup without a delegate: a null bundle or missing key gives defaultValue, and a value
 * of the wrong type gives null through the safe cast.
 */
inline fun <reified T> extractFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null): T? =
    (bundle?.get(key) ?: defaultValue) as? T
