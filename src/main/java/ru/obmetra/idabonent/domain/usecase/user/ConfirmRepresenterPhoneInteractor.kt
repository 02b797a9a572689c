/*
 * Confirms a representer's phone by passing the parameter's code and phone to the repository, in
 * that order, and wrapping each emitted result as the Representer case of the
 * activation-or-representer model.
 */
package ru.obmetra.idabonent.domain.usecase.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserPhoneUseCase
import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel
import ru.obmetra.idabonent.domain.usecase.user.param.ConfirmUserPhoneParam

class ConfirmRepresenterPhoneInteractor(
    private val repository: UserRepository
) : ConfirmUserPhoneUseCase {

    override fun execute(param: ConfirmUserPhoneParam): Flow<ActivationOrRepresenterModel> {
        return repository.authorizeByPhoneConfirm(param.code, param.phone)
            .map { ActivationOrRepresenterModel.Representer(it) }
    }

}
