package ru.obmetra.idabonent.domain.model.common

/**
 * Header and text shown when a registration is accepted.
 */
class FinishingTextModel(
    val title: String,
    val description: String
)
