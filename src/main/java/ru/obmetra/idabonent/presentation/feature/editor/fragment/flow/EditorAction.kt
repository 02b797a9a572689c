/*
 * Defines the closed set of editor requests: a parameterless request for countries and three
 * filter requests carrying a query, with FilterInnAction also carrying a nullable type.
 */
package ru.obmetra.idabonent.presentation.feature.editor.fragment.flow

import ru.lordatix.lib.architecture.mvi.DtkBaseAction

sealed class EditorAction : DtkBaseAction {

    object GetCountriesAction : EditorAction()

    class FilterNameAction(
        val query: String
    ) : EditorAction()

    class FilterInnAction(
        val query: String,
        val type: String?
    ) : EditorAction()

    class FilterDepartmentAction(
        val query: String
    ) : EditorAction()

}
