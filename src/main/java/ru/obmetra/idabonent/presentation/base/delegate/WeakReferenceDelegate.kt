/*
 * Stores a property's value only through a WeakReference, so the holder does not keep it alive;
 * reads give null after collection, and assigning null clears the reference instead of wrapping
 * null.
 */
package ru.obmetra.idabonent.presentation.base.delegate

import java.lang.ref.WeakReference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Делегат, хранящий значение по слабой ссылке
 */
class WeakReferenceDelegate<T>(
    value: T? = null
) : ReadWriteProperty<Any?, T?> {

    private var reference: WeakReference<T>? = value?.let(::WeakReference)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return reference?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        reference = value?.let(::WeakReference)
    }
}
