/*
 * Lists the five internal changes the reducer turns into view state; only two carry data, an
 * authorization flag and an error message.
 */
package ru.obmetra.idabonent.presentation.feature.support.fragment.select.flow

internal sealed class SelectSupportChange {

    object LoadingChange : SelectSupportChange()

    class EnabledRepresenterChange(val isAuthorize: Boolean) : SelectSupportChange()

    object DisabledRepresenterChange : SelectSupportChange()

    object LogoutRepresenterChange : SelectSupportChange()

    class ErrorChange(val message: String) : SelectSupportChange()

}
