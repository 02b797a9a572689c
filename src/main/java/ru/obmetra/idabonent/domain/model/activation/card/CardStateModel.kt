/*
 * Maps numeric card state ids to named states and back.
 */
package ru.obmetra.idabonent.domain.model.activation.card

/**
 * Ids are sparse: STATE_DECLINE has id 22 but ordinal 10, so convert ids with valueBy, not by
 * ordinal.
 */
enum class CardStateModel(var id: Int) {
    STATE_NEW(0),
    STATE_SIM_ID(1),
    STATE_PHONE(2),
    STATE_OPERATOR(3),
    STATE_FRONT_PHOTO(4),
    STATE_PASSPORT(5),
    STATE_PASSPORT_ADDRESS(6),
    STATE_PAYMENT(10),
    STATE_COMPLETE(11),
    STATE_CONFIRMED(12),
    STATE_DECLINE(22),
    STATE_DOCS_PREPARING(30),
    STATE_DOCS_SUCCESS(40),
    STATE_REQUIRED_EXTRA_INFO(50),
    STATE_DECLINE_PHOTO(137);

    companion object {
        fun valueBy(id: Int): CardStateModel? {
            for (model in values()) {
                if (model.id == id) return model
            }

            // Unknown ids, such as 7, give null rather than an exception.
            return null
        }
    }
}
