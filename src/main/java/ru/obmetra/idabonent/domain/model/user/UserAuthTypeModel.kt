/*
 * Numbers each authentication type; valueBy maps an id back to its constant, or returns null for
 * an unmatched id such as 4.
 */
package ru.obmetra.idabonent.domain.model.user

enum class UserAuthTypeModel(val id: Int) {
    NONE(0),
    BARCODE(1),
    FACE(2),
    PHONE(3);

    companion object {
        fun valueBy(id: Int): UserAuthTypeModel? {
            return UserAuthTypeModel.values().firstOrNull { it.id == id }
        }
    }

}
