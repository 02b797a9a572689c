/*
 * Sealed set of outcomes a request can produce: loading, success with a list of EditorDataModel,
 * or error with a message.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment.flow

import ru.obmetra.idabonent.presentation.feature.editor.model.EditorDataModel

sealed class EditorChange {

    object LoadingChange : EditorChange()

    class SuccessChange(
        val model: List<EditorDataModel>
    ) : EditorChange()

    class ErrorChange(
        val message: String
    ) : EditorChange()

}
