/*
 * Picks an editable-field set from a pattern string, creating a new model on each call.
 */
package ru.obmetra.idabonent.domain.factory

import ru.obmetra.idabonent.domain.contract.factory.EditingFieldsFactory
import ru.obmetra.idabonent.domain.contract.factory.EditingFieldsModel

class EditingFieldsFactoryImpl : EditingFieldsFactory {
    override fun create(pattern: String): EditingFieldsModel {
        return when (pattern) {
            // The match is exact and case-sensitive, so "mrz", an empty string or any other string
            // yields the default set.
            MRZ -> MrzEditingFieldsModelImpl()
            else -> DefaultEditingFieldsModelImpl()
        }
    }

    companion object {
        const val MRZ = "MRZ"
    }
}
