@file:JvmName("WeakReferenceDelegateKt")

package ru.obmetra.idabonent.presentation.base.delegate

/**
 * Создаёт делегат, хранящий значение по слабой ссылке
 */
fun <T> weak(value: T? = null): WeakReferenceDelegate<T> {
    // Each call makes a new delegate; by default it holds nothing.
    return WeakReferenceDelegate(value)
}
