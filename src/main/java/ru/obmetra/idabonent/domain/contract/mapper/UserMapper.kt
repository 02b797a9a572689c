/*
 * Declares the Mapper contract from User to UserModel, which must also accept a null user.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.User
import ru.obmetra.idabonent.domain.model.user.UserModel

interface UserMapper: Mapper<User?, UserModel> { }
