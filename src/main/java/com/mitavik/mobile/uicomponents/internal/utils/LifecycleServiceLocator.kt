/*
 * Tracks dependency instances grouped into named scopes and tells registered listeners when every
 * class they need has an instance and when one of those instances is gone. A scope must be opened
 * before anything is added to it. addDependency rechecks every listener, and closeScope drops the
 * scope's instances and asks affected listeners to release them. Each listener's availability flag
 * makes the callbacks alternate: onDependenciesAvailable once, then onDependenciesMustBeReleased
 * once, and so on.
 */
package com.mitavik.mobile.uicomponents.internal.utils

import androidx.annotation.MainThread

@MainThread
internal class LifecycleServiceLocator {

    /**
     * Maps each scope name to the classes added under it; a class may appear in several scopes,
     * but only one instance per class is kept.
     */
    private val scopeToDependenciesMap = mutableMapOf<String, MutableSet<Class<*>>>()
    /**
     * Holds one instance per class. Adding a class again overwrites it, and closing any scope that
     * lists it removes it for all scopes.
     */
    private val dependencyToInstanceMap = mutableMapOf<Class<*>, Any>()
    private val listenerToInfoMap = mutableMapOf<Listener, ListenerInfo>()

    fun openScope(scope: String) {
        if (scope !in scopeToDependenciesMap) {
            scopeToDependenciesMap[scope] = mutableSetOf()
        }
    }

    fun closeScope(scope: String) {
        // Closing an unknown or already closed scope does nothing.
        val dependencies = scopeToDependenciesMap[scope] ?: return
        dependencies.forEach {
            dependencyToInstanceMap.remove(it)
        }
        scopeToDependenciesMap.remove(scope)
        listenerToInfoMap.keys.forEach {
            val info = listenerToInfoMap.getValue(it)
            if (info.isDependenciesAvailable && !isDependenciesAvailable(info.dependencies)) {
                info.isDependenciesAvailable = false
                it.onDependenciesMustBeReleased()
            }
        }
    }

    fun <T> addDependency(dependency: Class<T>, instance: T, scope: String) {
        // Throws IllegalStateException when the scope was not opened.
        val dependencies = scopeToDependenciesMap[scope] ?: error("Scope isn't opened")
        dependencies += dependency
        dependencyToInstanceMap[dependency] = instance as Any
        // Listeners already marked available are not notified again, so they keep the instances
        // they received earlier.
        listenerToInfoMap.keys.forEach { checkDependenciesAvailable(it) }
    }

    fun registerListener(listener: Listener, requiredDependencies: Set<Class<*>>) {
        listenerToInfoMap[listener] = ListenerInfo(requiredDependencies)
        // A listener with an empty set is notified at once, because all() on an empty set is true.
        checkDependenciesAvailable(listener)
    }

    fun unregisterListener(listener: Listener) {
        if (listener in listenerToInfoMap) {
            val info = listenerToInfoMap.getValue(listener)
            if (info.isDependenciesAvailable) {
                listener.onDependenciesMustBeReleased()
            }
            listenerToInfoMap.remove(listener)
        }
    }

    private fun checkDependenciesAvailable(listener: Listener) {
        val info = listenerToInfoMap.getValue(listener)
        if (!info.isDependenciesAvailable && isDependenciesAvailable(info.dependencies)) {
            info.isDependenciesAvailable = true
            listener.onDependenciesAvailable(DependencyInstances(
                    info.dependencies.associateWith { dependencyToInstanceMap.getValue(it) }))
        }
    }

    private fun isDependenciesAvailable(dependencies: Set<Class<*>>): Boolean {
        return dependencies.all { it in dependencyToInstanceMap }
    }

    internal interface Listener {

        fun onDependenciesAvailable(dependencyInstances: DependencyInstances)

        fun onDependenciesMustBeReleased()

    }

    private class ListenerInfo(val dependencies: Set<Class<*>>) {
        var isDependenciesAvailable = false
    }

}
