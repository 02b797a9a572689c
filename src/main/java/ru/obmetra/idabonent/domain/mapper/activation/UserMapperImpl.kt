/*
 * Builds the user domain model from a user response that may be null.
 */
package ru.obmetra.idabonent.domain.mapper.activation

import ru.obmetra.idabonent.data.ws.dto.activation.User
import ru.obmetra.idabonent.domain.contract.mapper.NullableInputListMapperImpl
import ru.obmetra.idabonent.domain.contract.mapper.UserMapper
import ru.obmetra.idabonent.domain.model.user.UserModel

class UserMapperImpl : UserMapper {

    override fun map(input: User?): UserModel {

        // Items with unrecognized labels come back null and are dropped; the rest are sorted by
        // field type id.
        val documents = NullableInputListMapperImpl(DocumentFieldMapperImpl())
            .map(input?.documentData)
            .filterNotNull()
            .sortedBy { it.type.id }.toMutableList()

        // Only a user state id of 1 counts as confirmed; a null user is unconfirmed.
        return UserModel(
            documentData = documents,
            isConfirmUser = input?.userStateID == 1,
            userDataSourceID = input?.userDataSourceID
        )
    }
}
