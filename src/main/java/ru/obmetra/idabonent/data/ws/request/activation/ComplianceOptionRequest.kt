/*
 * Turns the operator's contract options into Gson request objects, one per option, each carrying
 * its checked flag, its body as value and its description.
 */
package ru.obmetra.idabonent.data.ws.request.activation

import com.google.gson.annotations.SerializedName
import ru.obmetra.idabonent.domain.model.operator.OperatorModel

/**
 * One contract option as sent back with the signature; keys as in the operator's option list.
 */
class ComplianceOptionRequest(
    @SerializedName("checked")
    val isChecked: Boolean,
    @SerializedName("value")
    val value: String,
    @SerializedName("description")
    val description: String
) {
    companion object {
        /**
         * Order and count follow the input list, so an empty list gives an empty list.
         */
        fun buildRequestList(options: List<OperatorModel.OptionModel>): List<ComplianceOptionRequest> =
            options.map { ComplianceOptionRequest(it.isChecked, it.body, it.description) }
    }
}
