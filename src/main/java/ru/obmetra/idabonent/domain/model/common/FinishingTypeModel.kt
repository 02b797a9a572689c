/*
 * Maps the two finishing kinds to fixed integer ids.
 */
package ru.obmetra.idabonent.domain.model.common

enum class FinishingTypeModel(val id: Int) {
    ACTIVATION(10),
    IDENTIFICATION(20)
}
