/*
 * Holds the single process-wide locator and exposes it to Java as obtainServiceLocator.
 */
@file:JvmName("LifecycleServiceLocatorKt")

package com.mitavik.mobile.uicomponents.internal.utils

internal val serviceLocator = LifecycleServiceLocator()

@JvmName("obtainServiceLocator")
internal fun getServiceLocator(): LifecycleServiceLocator = serviceLocator
