/*
 * Requests a code for the parameter's phone through the repository, filtering out null emissions
 * so the returned flow only delivers non-null values to its collector.
 */
package ru.obmetra.idabonent.domain.usecase.user

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.domain.usecase.user.param.GetUserRequestCodeParam

class GetRepresenterRequestCodeInteractor(
    private val repository: UserRepository
) : GetUserRequestCodeUseCase {
    override fun execute(param: GetUserRequestCodeParam): Flow<Any> {
        return repository.requestCodePhone(param.phone).filterNotNull()
    }
}
