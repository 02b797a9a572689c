/*
 * Output is nullable, so a User.DocumentItem may map to no FieldOutModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.activation.User
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

interface DocumentFieldMapper : Mapper<User.DocumentItem, FieldOutModel?>
