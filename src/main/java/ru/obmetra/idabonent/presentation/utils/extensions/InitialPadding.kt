package ru.obmetra.idabonent.presentation.utils.extensions

/**
 * Margins or padding of a view as they were before any window insets were applied.
 */
data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
