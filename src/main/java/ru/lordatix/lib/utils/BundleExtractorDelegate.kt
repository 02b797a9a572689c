/*
 * Lazily computes a property value from the object that owns it on the first read and then caches
 * it. A write replaces the cached value, and once that happens the initializer never runs.
 */
package ru.lordatix.lib.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Стандартный property delegate, который заботится о ленивой инициализации проперти.
 */
class BundleExtractorDelegate<in R, T>(
    private val initializer: (R) -> T?
) : ReadWriteProperty<R, T?> {
    /**
     * Marks a value that has not been computed yet, so a computed null stays cached instead of
     * running the initializer again.
     */
    object EMPTY

    private var value: Any? = EMPTY

    override fun getValue(thisRef: R, property: KProperty<*>): T? {
        if (value == EMPTY) {
            value = initializer(thisRef)
        }

        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
