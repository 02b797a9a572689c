package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import java.io.File

/**
 * The registration page photo kept for the address step; null when no photo was taken.
 */
typealias DataAddress = File?
