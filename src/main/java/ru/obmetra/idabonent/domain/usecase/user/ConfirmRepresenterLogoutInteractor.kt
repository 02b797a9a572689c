/*
 * Exposes the repository's logout flow as a use case, dropping any null emissions so collectors
 * only receive non-null values.
 */
package ru.obmetra.idabonent.domain.usecase.user

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserLogoutUseCase

class ConfirmRepresenterLogoutInteractor(
    private val repository: UserRepository
) : ConfirmUserLogoutUseCase {

    override fun execute(): Flow<Any> = repository.logoutUser().filterNotNull()
}
