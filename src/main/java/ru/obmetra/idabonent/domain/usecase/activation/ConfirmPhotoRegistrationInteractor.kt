/*
 * Sends a registration photo through a cold flow: the photo is checked, passed to the card
 * repository's sendPhotoRegistration, and its ActivationModel results are emitted, after which
 * delete() is called on the photo.
 */
package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmPhotoRegistrationUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmPhotoRegistrationParam

@FlowPreview
class ConfirmPhotoRegistrationInteractor(val repository: CardRepository) : ConfirmPhotoRegistrationUseCase {

    override fun execute(param: ConfirmPhotoRegistrationParam): Flow<ActivationModel> =
        flowOf(param)
            .onEach { require(it.photo != null) { throw NullOrEmptyValueException() } }
            .flatMapConcat { repository.sendPhotoRegistration(it.photo!!) }
            .onCompletion { param.photo?.delete() }

}
