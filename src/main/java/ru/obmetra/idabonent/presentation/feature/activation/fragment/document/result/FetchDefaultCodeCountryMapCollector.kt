/*
 * Rewrites the recognized country field of the held scan data using each emitted country list,
 * then passes that same mutated data object on. Only the first citizenship or nationality field
 * counts, and only an MRZ one is changed.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.result

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.model.common.CodeCountryModel
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.usecase.step.BaseStepInData

public class FetchDefaultCodeCountryMapCollector<T : Any>(private val downstream: FlowCollector<BaseStepInData.ResultScanDocumentInData>,
        private val data: BaseStepInData.ResultScanDocumentInData) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // id of the default country
        val nation = (value as List<CodeCountryModel>).firstOrNull { model ->
            model.id == 171
        }
        // Default is the title of the entry with id 171, or an empty string when no entry has that
        // id.
        var fetchInfo: String = nation?.title ?: ""
        val fieldCountry = data.recognizedModel?.data?.firstOrNull { field ->
            field.type == FieldDocumentModel.CITIZENSHIP || (field.type == FieldDocumentModel.NATIONALITY) || (field.type == FieldDocumentModel.NATIONALITY_MRZ)
        }
        if (fieldCountry != null) {
            when (fieldCountry.type) {
                // the MRZ field holds a country code; replace it with the country title
                FieldDocumentModel.NATIONALITY_MRZ -> {
                    (value as List<CodeCountryModel>).firstOrNull { country ->
                        country.codeCountry == fieldCountry.text
                    }?.title?.let { title ->
                        fetchInfo = title
                    }
                    // Example: a code with a matching entry gets that entry's title; an unmatched
                    // code gets the default title or the empty string.
                    fieldCountry.text = fetchInfo
                }
                else -> {
                }
            }
        }
        downstream.emit(data)
    }

}
