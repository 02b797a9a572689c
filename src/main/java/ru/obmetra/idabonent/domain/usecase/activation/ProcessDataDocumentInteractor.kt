/*
 * Turns recognized document fields into a ProcessDataDocumentResult, keeping the parsed data and
 * captured files in a RecognizedDocumentModel across calls. execute picks a path based on the
 * scheme string: MRZ schemes derive a code, country and pattern from the fields and either ask for
 * a rescan with a known pattern or finish as a single page. Other schemes go through a two-call
 * sequence for two-page documents. The first call stores the first page and switches sideDocument
 * to TwoSide, and the next call merges the second page and switches back. clear resets that state
 * between documents.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.obmetra.idabonent.domain.contract.usecase.ProcessDataDocumentUseCase
import ru.obmetra.idabonent.domain.factory.EditingFieldsFactoryImpl
import ru.obmetra.idabonent.domain.model.document.CodeDocumentModel
import ru.obmetra.idabonent.domain.model.document.CountryDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldDocumentModel
import ru.obmetra.idabonent.domain.model.document.FieldInModel
import ru.obmetra.idabonent.domain.model.document.FieldOutModel
import ru.obmetra.idabonent.domain.model.document.PatternDocumentModel
import ru.obmetra.idabonent.domain.model.document.RecognizedDocumentModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ProcessDataDocumentParam
import ru.obmetra.idabonent.domain.usecase.activation.result.ProcessDataDocumentResult

class ProcessDataDocumentInteractor : ProcessDataDocumentUseCase {

    /**
     * Overwritten on every execute call and read later by the page builders, so the latest call's
     * setting applies.
     */
    private var isEnabledEditing: Boolean = false

    /**
     * Shared across calls; holds the type, data, filterData and both files until clear is called.
     */
    private val recognizedDocument = RecognizedDocumentModel()
    /**
     * OneSide means the next call is treated as a first or only page. TwoSide means a second page
     * is expected.
     */
    private var sideDocument: SideDocument = SideDocument.OneSide

    private val editingFieldsFactory: EditingFieldsFactoryImpl = EditingFieldsFactoryImpl()


    override fun execute(param: ProcessDataDocumentParam): Flow<ProcessDataDocumentResult> {
        val scheme = param.scheme
        val fields = param.fields
        val file = param.file
        // This assignment and the empty-fields branch below run as soon as execute is called.
        // Everything inside the returned flows runs only when the flow is collected.
        isEnabledEditing = param.isEnabledEditing

        // With no fields, the captured file is discarded. A scheme exactly equal to the Text
        // pattern leads to a retry with the Russian passport pattern, and any other scheme is an
        // error.
        if (fields.isEmpty()) {
            file?.delete()
            return if (PatternDocumentModel.Text.pattern == scheme)
                flowOf(ProcessDataDocumentResult.UpdatePatternResult(PatternDocumentModel.PassportRU))
            else
                flowOf(ProcessDataDocumentResult.ErrorResult)
        }

        val hasMrz = scheme.contains(PatternDocumentModel.Mrz.pattern)

        return if (hasMrz) {
            // fetchCodeDocument must run before fetchPatternDocument, because the pattern is
            // chosen from the typeCode it sets.
            flowOf(fields).map {
                fetchCodeDocument(it)
                fetchPatternDocument(it)
                checkPatternByTypeDocument(fields, file)
            }
        } else {
            flow {
                // This may first force the Russian passport type. checkPatternWithTwoSide then
                // uses whatever type is stored.
                checkPatternWithoutMrz(scheme)
                emit(checkPatternWithTwoSide(scheme, fields, file))
            }
        }
    }

    override fun clear() {
        // Resets the stored document and expects a first page again. Files already kept in the
        // model are not deleted here.
        recognizedDocument.clear()
        sideDocument = SideDocument.OneSide
    }

    private fun checkPatternByTypeDocument(
        fields: List<FieldInModel>,
        file: File?
    ) =
        when (recognizedDocument.typePattern) {
            is PatternDocumentModel.PassportRU, is PatternDocumentModel.PassportBY,
            is PatternDocumentModel.IdKG, is PatternDocumentModel.IdKZ,
            is PatternDocumentModel.IdAM -> {
                // known pattern: the document has to be rescanned with it
                file?.delete()
                ProcessDataDocumentResult.UpdatePatternResult(recognizedDocument.typePattern)
            }
            else -> {
                // Reached when fetchPatternDocument fell back to PatternDocumentModel.Mrz, so the
                // fields are used as a complete single page.
                resultSinglePageDataDocument(
                    file = file,
                    fields = fields
                )
            }
        }

    private fun checkPatternWithTwoSide(
        scheme: String,
        fields: List<FieldInModel>,
        file: File?
    ) = when (sideDocument) {
        is SideDocument.OneSide -> {
            // A scheme containing the CodeI or CodeID code text is treated as a two-page document.
            // For example, a scheme mentioning CodeID goes to the else branch and waits for a
            // second page.
            if (scheme.contains("${CodeDocumentModel.CodeI.code}").not()
                && scheme.contains("${CodeDocumentModel.CodeID.code}").not()
            ) { // не документ с двумя листами
                if (scheme.contains(PatternDocumentModel.PassportBY.pattern)) {
                    // распознан паспорт Белоруссии, нужно пропарсить данные и оставить файл
                    resultOneSidePageDataDocument(
                        file = file,
                        fields = fields
                    )
                    // Returns the same model instance that resultOneSidePageDataDocument just
                    // filled.
                    ProcessDataDocumentResult.SuccessSideProcessResult(recognizedDocument)
                } else {   // распознан документ (не паспорт Белоруссии),
                    // нужно пропарсить данные и оставить файл
                    resultSinglePageDataDocument(
                        file = file,
                        fields = fields
                    )
                }
            } else { // распознан документ с двумя листами, нужно пропарсить данные и оставить файл
                resultOneSidePageDataDocument(
                    file = file,
                    fields = fields
                )
                ProcessDataDocumentResult.SuccessSideProcessResult(recognizedDocument)
            }
        }
        is SideDocument.TwoSide -> {
            // Second page: recognizedDocument.data still holds the first page, since nothing
            // cleared it after the previous call.
            val newData = parseDocumentFields(
                documentFields = fields,
            )

            if (isEnabledEditing) {
                // Only editing fields already in data get updated texts. Second-page fields of
                // types not present in data are dropped.
                parseEditingDocumentFields(
                    input = newData,
                    output = recognizedDocument.data
                )
                // Both properties now point to one list object, so later changes through either
                // are seen by both.
                recognizedDocument.filterData = recognizedDocument.data
            } else {
                addDataWithoutEditing(newData)
            }

            // The previous file in this slot is deleted before the new one replaces it.
            recognizedDocument.oneSideFile?.delete()
            recognizedDocument.oneSideFile = file

            // Resetting here lets the next execute call start a new document.
            sideDocument = SideDocument.OneSide
            ProcessDataDocumentResult.SuccessProcessResult(
                recognizedDocument
            )
        }
    }

    private fun checkPatternWithoutMrz(scheme: String) {
        val passport = PatternDocumentModel.PassportRU
        // When the scheme does not contain the passport pattern, typeCode, typeCountry and
        // typePattern keep their values from earlier calls.
        if (scheme.contains(passport.pattern)) {
            recognizedDocument.typeCode = CodeDocumentModel.CodePN
            recognizedDocument.typeCountry = CountryDocumentModel.CountryRus
            recognizedDocument.typePattern = passport
        }
    }

    private fun fetchCodeDocument(
        fields: List<FieldInModel>
    ) {
        // Takes the first field whose name contains either constant as a substring. If none
        // matches, an empty string is passed to typeByCode.
        val code = fields.firstOrNull {
            (it.name.contains(DOCUMENT_TYPE) ||
                    it.name.contains(DOCUMENT_TYPE_MRZ))
        }?.text.orEmpty()

        // fetchPatternDocument reads this value right after, so it must be set first.
        recognizedDocument.typeCode = CodeDocumentModel.typeByCode(code)
    }

    private fun fetchPatternDocument(
        fields: List<FieldInModel>
    ) {
        // Same first-match rule as fetchCodeDocument, applied to the issuing country.
        val country = fields.firstOrNull {
            (it.name.contains(ISSUING_STATE_CODE) || it.name.contains(ISSUED_BY_MRZ))
        }?.text.orEmpty()

        recognizedDocument.typeCountry = CountryDocumentModel.typeByCode(country)

        val typeDocument = recognizedDocument.typeCountry
        val typeCode = recognizedDocument.typeCode
        // Only these country and code pairs map to a dedicated pattern. For example, CountryKaz
        // with CodeI gives IdKZ, while CountryKaz with CodeP falls through to Mrz.
        val patternDocument = when {
            (typeDocument is CountryDocumentModel.CountryRus &&
                    typeCode is CodeDocumentModel.CodePN) -> PatternDocumentModel.PassportRU

            (typeDocument is CountryDocumentModel.CountryBlr &&
                    typeCode is CodeDocumentModel.CodeP) -> PatternDocumentModel.PassportBY

            (typeDocument is CountryDocumentModel.CountryArm &&
                    (typeCode is CodeDocumentModel.CodeI ||
                            typeCode is CodeDocumentModel.CodeID)) -> PatternDocumentModel.IdAM

            (typeDocument is CountryDocumentModel.CountryKaz &&
                    (typeCode is CodeDocumentModel.CodeI ||
                            typeCode is CodeDocumentModel.CodeID)) -> PatternDocumentModel.IdKZ

            (typeDocument is CountryDocumentModel.CountryKgz &&
                    (typeCode is CodeDocumentModel.CodeI ||
                            typeCode is CodeDocumentModel.CodeID)) -> PatternDocumentModel.IdKG

            else -> PatternDocumentModel.Mrz
        }

        recognizedDocument.typePattern = patternDocument
    }

    fun resultOneSidePageDataDocument(
        file: File?,
        fields: List<FieldInModel>
    ) {
        // First page of a two-page document. It replaces all stored data and leaves filterData
        // empty until the second page arrives.
        val newData = parseDocumentFields(
            documentFields = fields,
        )

        recognizedDocument.data.clear()
        recognizedDocument.filterData.clear()

        if (isEnabledEditing) {
            // The factory's field set for the current pattern goes into data first. Parsed texts
            // are then copied onto the matching entries.
            val editingFields = editingFieldsFactory.create(recognizedDocument.typePattern.pattern).get()

            recognizedDocument.data.addAll(editingFields)

            parseEditingDocumentFields(
                input = newData,
                output = recognizedDocument.data
            )
        } else {
            recognizedDocument.data.addAll(newData)
        }

        // The first page's file is kept in twoSideFile, and any file already there is deleted.
        recognizedDocument.twoSideFile?.delete()
        recognizedDocument.twoSideFile = file

        // Makes the next execute call follow the TwoSide branch in checkPatternWithTwoSide.
        sideDocument = SideDocument.TwoSide
    }

    fun resultSinglePageDataDocument(
        file: File?,
        fields: List<FieldInModel>
    ): ProcessDataDocumentResult.SuccessProcessResult {
        val newData = parseDocumentFields(
            documentFields = fields,
        )

        // A single page replaces anything left from earlier calls before new data is added.
        recognizedDocument.data.clear()
        recognizedDocument.filterData.clear()

        if (isEnabledEditing) {
            val editingFields = editingFieldsFactory.create(recognizedDocument.typePattern.pattern).get()

            recognizedDocument.data.addAll(editingFields)

            parseEditingDocumentFields(
                input = newData,
                output = recognizedDocument.data
            )

            recognizedDocument.filterData = recognizedDocument.data
        } else {
            addDataWithoutEditing(newData)
        }

        // The previous oneSideFile is deleted and the new file takes its place.
        recognizedDocument.oneSideFile?.delete()
        recognizedDocument.oneSideFile = file

        return ProcessDataDocumentResult.SuccessProcessResult(recognizedDocument)
    }

    /**
     * Appends to data without clearing it. On a second page, data then holds both pages, so
     * duplicate types are possible.
     */
    fun addDataWithoutEditing(input: List<FieldOutModel>) {
        recognizedDocument.data.addAll(input)

        // Only the listed name, series, number, PIN and issue-date types reach filterData.
        // distinctBy keeps the first entry per nameResId, so on a second page the first page's
        // value wins.
        recognizedDocument.filterData.addAll(
            recognizedDocument.data
                .filter {
                    it.type.label in listOf(
                        FieldDocumentModel.FIRST_NAME.label,
                        FieldDocumentModel.FIRST_NAME_MRZ.label,
                        FieldDocumentModel.FIRST_NAME_EX.label,
                        FieldDocumentModel.LAST_NAME.label,
                        FieldDocumentModel.LAST_NAME_MRZ.label,
                        FieldDocumentModel.LAST_NAME_EX.label,
                        FieldDocumentModel.SERIES.label,
                        FieldDocumentModel.SERIES_MRZ.label,
                        FieldDocumentModel.PIN.label,
                        FieldDocumentModel.NUMBER.label,
                        FieldDocumentModel.NUMBER_MRZ.label,
                        FieldDocumentModel.DATE_OF_ISSUE.label
                    )
                }
                .distinctBy { it.type.nameResId }
        )
    }

    /**
     * Fields whose name has no FieldDocumentModel type are dropped.
     */
    private fun parseDocumentFields(
        documentFields: List<FieldInModel>,
    ): List<FieldOutModel> = documentFields
        .asSequence()
        .mapNotNull {
            // Fields are sorted by type id and filtered for empty text before deduplication. If
            // two fields share a nameResId and the lower-id one has empty text, the higher-id one
            // survives.
            FieldDocumentModel.typeByLabel(it.name)
                ?.let { type ->
                    FieldOutModel(
                        type = type,
                        text = it.text
                    )
                }

        }
        .sortedBy { it.type.id }
        .filter { it.text.isNotEmpty() }
        .distinctBy { it.type.nameResId }
        .toList()

    /**
     * Matches by reference identity of the type and mutates the texts of the output entries in
     * place. The output list itself is not resized.
     */
    private fun parseEditingDocumentFields(input: List<FieldOutModel>, output: List<FieldOutModel>) {
        input.forEach { newField ->
            output.forEach {
                if (it.type === newField.type) {
                    it.text = newField.text
                }
            }
        }
    }

    /**
     * Tracks whether the next call is a first/single page or the awaited second page.
     */
    sealed class SideDocument {
        object OneSide : SideDocument()
        object TwoSide : SideDocument()
    }

    companion object {
        /**
         * All four constants are matched as substrings of FieldInModel.name, not by equality.
         */
        private const val DOCUMENT_TYPE = "DocumentType"
        private const val DOCUMENT_TYPE_MRZ = "DocumentType_MRZ"
        private const val ISSUING_STATE_CODE = "IssuingStateCode"
        private const val ISSUED_BY_MRZ = "IssuedBy_MRZ"
    }
}
