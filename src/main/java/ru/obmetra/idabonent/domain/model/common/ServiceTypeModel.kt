/*
 * Maps integer ids to service kinds, with NONE at -1, and looks a kind up by id.
 */
package ru.obmetra.idabonent.domain.model.common

enum class ServiceTypeModel(val id: Int) {
    NONE(-1),
    INTERNET(0),
    IDENTIFICATION(10),
    KEY(20),
    AUTH_DISTRIBUTOR(30);

    companion object {
        /**
         * An id that matches no constant, such as 5, returns null, while -1 returns NONE.
         */
        fun valueBy(id: Int): ServiceTypeModel? {
            return ServiceTypeModel.values().find { it.id == id }
        }
    }
}
