/*
 * Decides whether the user-signature step is confirmed without a signature file or skipped. When
 * model.flow.isFromGosuslugi is set and the caller's additionalCondition holds, it confirms
 * through ConfirmUserSignatureUseCase with a null file. Otherwise it re-emits the given model
 * untouched.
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
class DisableEsiaUserSignatureInteractor(private val confirmUserSignatureUseCase: ConfirmUserSignatureUseCase) :
    FakeConfirmUserSignatureInteractor {
    override fun execute(param: FakeUserSignatureParam): Flow<ActivationModel> {
        // Both flags must be true. For example, isFromGosuslugi true with additionalCondition
        // false yields flowOf(model), and no repository request is made.
        return if (param.model.flow.isFromGosuslugi && param.additionalCondition) {
            // A null file goes to ConfirmUserSignatureInteractor, whose null-safe delete then does
            // nothing.
            confirmUserSignatureUseCase.execute(ConfirmUserSignatureParam(null, param.option))
        } else {
            flowOf(param.model)
        }
    }
}
