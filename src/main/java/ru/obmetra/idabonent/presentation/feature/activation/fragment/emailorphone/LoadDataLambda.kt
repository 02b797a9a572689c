/*
 * Creates a suspend handler for LoadEmailOrPhoneAction that disregards the action and returns
 * whatever fetchEmailOrPhoneChange returns.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone

import ru.obmetra.idabonent.presentation.feature.activation.fragment.emailorphone.flow.EmailOrPhoneAction

fun EmailOrPhoneViewModel.loadDataLambda(): suspend (EmailOrPhoneAction.LoadEmailOrPhoneAction) -> Any? = {
    fetchEmailOrPhoneChange()
}
