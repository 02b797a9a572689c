/*
 * Type lookup over the overlay's graphics: returns the first graphic of type T, or null.
 */
@file:JvmName("GraphicOverlayKt")

package ru.obmetra.idabonent.presentation.base.camera.vision.base

inline fun <reified T : GraphicOverlay.Graphic> GraphicOverlay.get(): T? =
    all().firstOrNull { it is T } as? T
