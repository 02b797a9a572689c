/*
 * Requests a confirmation code for the given phone through the user repository and passes on only
 * the non-null results.
 */
package ru.obmetra.idabonent.domain.usecase.user

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetUserRequestCodeUseCase
import ru.obmetra.idabonent.domain.usecase.user.param.GetUserRequestCodeParam

class GetSellerRequestCodeInteractor(
    private val repository: UserRepository
) : GetUserRequestCodeUseCase {


    override fun execute(param: GetUserRequestCodeParam): Flow<Any> {
        // Null emissions from the repository are dropped, so collectors never receive null.
        return repository.requestCodePhone(param.phone).filterNotNull()
    }

}
