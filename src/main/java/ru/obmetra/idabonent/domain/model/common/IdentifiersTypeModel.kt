/*
 * Maps string ids to identifier kinds and looks a kind up by its exact id.
 */
package ru.obmetra.idabonent.domain.model.common

enum class IdentifiersTypeModel(val id: String) {

    AGREEMENT("userAgreement"),
    TITLE_AGREEMENT("userAgreementHeader"),
    CONTRACT("contract"),
    OPTIONS("contractOptions"),
    OPTIONS_TEXT("contractOptionsText"),
    OFFER("offer"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact, so an id that matches no constant, such as "Contract", returns null
         * rather than UNKNOWN.
         */
        fun valueBy(id: String): IdentifiersTypeModel? {
            return values().find { it.id == id }
        }
    }
}
