/*
 * Authorizes by face photo: the parameter's photo file goes to the repository, and each value its
 * flow emits is wrapped as the Representer case of the activation-or-representer model, so callers
 * always receive that branch from this use case.
 */
package ru.obmetra.idabonent.domain.usecase.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.obmetra.idabonent.domain.contract.repository.UserRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmFaceUseCase
import ru.obmetra.idabonent.domain.usecase.activation.ActivationOrRepresenterModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmFaceParam

class ConfirmFaceRepresenterInteractor(
    private val repository: UserRepository
) : ConfirmFaceUseCase {

    override fun execute(param: ConfirmFaceParam): Flow<ActivationOrRepresenterModel> {
        return repository.authorizeByPhoto(param.faceFile).map {
            ActivationOrRepresenterModel.Representer(it)
        }
    }
}
