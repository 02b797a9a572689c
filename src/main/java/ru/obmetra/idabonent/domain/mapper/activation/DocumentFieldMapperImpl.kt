/*
 * Converts one user document item into a typed field model when its label maps to a known field
 * type.
 */
package ru.obmetra.idabonent.domain.mapper.activation

import ru.obmetra.idabonent.data.ws.dto.activation.User
import ru.obmetra.idabonent.domain.contract.mapper.DocumentFieldMapper
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel

class DocumentFieldMapperImpl : DocumentFieldMapper {

    override fun map(input: User.DocumentItem): FieldOutModel? {
        val type = FieldDocumentModel.typeByLabel(input.label)
        // Unknown labels yield null, which UserMapperImpl filters out.
        return if (type != null) {
            FieldOutModel(type, input.value)
        } else null
    }
}
