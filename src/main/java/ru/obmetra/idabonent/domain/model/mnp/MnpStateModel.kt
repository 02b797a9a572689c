package ru.obmetra.idabonent.domain.model.mnp

/**
 * Only these two states exist, so a when over them needs no else.
 */
sealed class MnpStateModel{
    object EnableMnp: MnpStateModel()
    object DisableMnp: MnpStateModel()
}
