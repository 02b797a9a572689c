/*
 * getValue throws NoSuchElementException for an unregistered class, and cast throws
 * ClassCastException if the stored instance is of another type.
 */
package com.mitavik.mobile.uicomponents.internal.utils

/**
 * The instances a locator listener asked for, keyed by their class.
 */
class DependencyInstances(private val instances: Map<Class<*>, Any>) {
    fun <T> getInstance(type: Class<T>): T = type.cast(instances.getValue(type))!!

    inline fun <reified T> getInstance(): T = getInstance(T::class.java)
}
