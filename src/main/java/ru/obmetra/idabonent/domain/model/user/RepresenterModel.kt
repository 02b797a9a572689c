/*
 * Pairs a representative's numeric id with a name, with zero offered as EMPTY_ID.
 */
package ru.obmetra.idabonent.domain.model.user

class RepresenterModel(
    val id: Int,
    val name: String
) {

    companion object {

        const val EMPTY_ID = 0

    }

}
