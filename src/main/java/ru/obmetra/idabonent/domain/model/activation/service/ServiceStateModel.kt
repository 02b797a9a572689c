/*
 * Maps numeric service activation state ids to enum constants, and the ids rise in the order the
 * states are declared.
 */
package ru.obmetra.idabonent.domain.model.activation.service

enum class ServiceStateModel(
    var id: Int
) {
    STATE_NEW(0),
    STATE_COMPANY_UPDATE(5),
    STATE_PHONE_UPDATE(10),
    STATE_PHONE_CONFIRMED(20),
    STATE_DISTRIBUTOR_CONFIRMED(25),
    STATE_TARIFF(30),
    STATE_PHOTO(40),
    STATE_PASSPORT(50),
    STATE_PASSPORT_ADDRESS(60),
    STATE_PAYMENT(65),
    STATE_COMPLETE(70),
    STATE_CONFIRMED(80),
    STATE_DECLINE(90);

    companion object {
        /**
         * Searches every constant in turn and returns null for an id that no state has, such as
         * 15.
         */
        fun valueBy(id: Int): ServiceStateModel? = ServiceStateModel.values().find { it.id == id }
    }
}
