/*
 * Confirms the user signature without a file when the activation's flow has the signature screen
 * disabled and the caller's additionalCondition holds. In every other case it re-emits the given
 * model unchanged, without calling the repository.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import ru.obmetra.idabonent.domain.contract.usecase.ConfirmUserSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.FakeConfirmUserSignatureInteractor
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmUserSignatureParam
import ru.obmetra.idabonent.domain.usecase.activation.param.FakeUserSignatureParam

@FlowPreview
class DisableUserSignatureInteractor(private val confirmUserSignatureUseCase: ConfirmUserSignatureUseCase) :
    FakeConfirmUserSignatureInteractor {
    override fun execute(param: FakeUserSignatureParam): Flow<ActivationModel> {
        val model = param.model
        // The negation covers only isEnabledSignatureScreen. Screen enabled, or
        // additionalCondition false, each return flowOf(model). Only screen disabled with the
        // condition true sends a request.
        return if (!(model.flow.isEnabledSignatureScreen) && param.additionalCondition) {
            confirmUserSignatureUseCase.execute(ConfirmUserSignatureParam(null, param.option))
        } else flowOf(model)
    }
}
