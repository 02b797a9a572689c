package ru.obmetra.idabonent.domain.mapper.common

import com.google.gson.reflect.TypeToken

import ru.obmetra.idabonent.data.ws.dto.activation.Operator
import ru.obmetra.idabonent.data.ws.dto.common.DocumentText
import ru.obmetra.idabonent.domain.contract.mapper.DocumentTextMapper
import ru.obmetra.idabonent.domain.contract.mapper.NullableInputListMapperImpl
import ru.obmetra.idabonent.domain.mapper.activation.OptionMapperImpl
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.common.IdentifiersTypeModel
import ru.obmetra.idabonent.presentation.utils.NetworkUtils

/**
 * A mapper implementation class for converting [DocumentText] object to [DocumentTextModel] object
 *
 * @property map implementation of the map method to convert [DocumentText]
 * object to [DocumentTextModel] object
 */
class DocumentTextMapperImpl : DocumentTextMapper {

    /**
     * Convert [DocumentText] object to [DocumentTextModel] object
     *
     * @param input [DocumentText] object
     * that will be converted into [DocumentTextModel]
     *
     * @return [DocumentTextModel] object mapped from [DocumentText]
     */
    override fun map(input: DocumentText): DocumentTextModel {
        // A null identifier is looked up as an empty string. Any lookup that matches nothing falls
        // back to UNKNOWN, so the identifier is never null.
        val identifiersType = IdentifiersTypeModel.valueBy(
            input.identifier.orEmpty()
        ) ?: IdentifiersTypeModel.UNKNOWN

        // Options are parsed from the JSON value only for the OPTIONS identifier
        val textOptions = { valueLine: String? ->
            if (valueLine == null) {
                // A null value gives no options, whatever the identifier is.
                emptyList()
            } else {
                if (identifiersType == IdentifiersTypeModel.OPTIONS && valueLine.isNotEmpty()) {
                    // The TypeToken keeps the element type of the list. Without it, Gson would
                    // lose the type to erasure and would not build Operator.Option items.
                    val typeToken = object : TypeToken<List<Operator.Option>>() {}.type
                    val gson = NetworkUtils.createGson()
                    // Malformed JSON makes fromJson throw here, and this mapper does not catch it.
                    val operatorOptions: List<Operator.Option> =
                        gson.fromJson<List<Operator.Option>>(valueLine, typeToken)

                    val optionMapper = OptionMapperImpl()
                    val mapperOptions = NullableInputListMapperImpl(optionMapper)

                    mapperOptions.map(operatorOptions)
                } else {
                    // For any identifier other than OPTIONS, or for an empty value, the options
                    // list is empty.
                    emptyList()
                }
            }
        }

        // The value is kept as the raw string even when it was also parsed into options.
        return DocumentTextModel(
            idType = identifiersType,
            value = input.value.orEmpty(),
            options = textOptions.invoke(input.value)
        )
    }
}
