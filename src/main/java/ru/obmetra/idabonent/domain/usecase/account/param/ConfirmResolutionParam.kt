/*
 * Carries one flag, the user's answer, passed on to the repository.
 */
package ru.obmetra.idabonent.domain.usecase.account.param

class ConfirmResolutionParam(val isConfirm: Boolean)
