package ru.obmetra.idabonent.presentation.feature.activation.fragment.contact

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.transform
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmContactDataUseCase
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmEmailOrPhoneUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetCodeCountryUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetOfferTextUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepData
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.data.ws.socket.step.IStepSocket
import ru.obmetra.idabonent.domain.model.activation.ActivationModel
import ru.obmetra.idabonent.domain.model.common.DocumentTextModel
import ru.obmetra.idabonent.domain.model.contact.ContactDataModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmContactDataParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStep
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.contact.flow.ContactViewState

@ExperimentalCoroutinesApi
@FlowPreview
class ContactViewModel(
    private val getOfferTextUseCase: GetOfferTextUseCase,
    private val confirmContactDataUseCase: ConfirmContactDataUseCase,
    private val getCodeCountryUseCase: GetCodeCountryUseCase,
    private val confirmEmailOrPhoneUseCase: ConfirmEmailOrPhoneUseCase,
    private val stepUseCase: StepUseCase,
    private val stepSocket: IStepSocket
) : DtkBaseViewModel<ContactAction, ContactViewState>() {

    private val reducer = ContactReducer()

    /**
     * Each call builds and launches its own flow in viewModelScope, so `scan` starts again from a
     * fresh `ContactViewState(true)` and the reducer sees only this action's changes. Only the
     * branch matching the action's type emits.
     */
    override fun bind(action: ContactAction) {
        val getContactData = flowOf(action)
            .filterIsInstance<ContactAction.GetContactDataAction>()
            .flatMapConcat { fetchContactDataChange() }

        val getOfferUseCase = flowOf(action)
            .filterIsInstance<ContactAction.GetOfferAction>()
            .flatMapConcat { fetchOffer() }

        // Validation is applied straight away, with no loading or error change.
        val validateContact = flowOf(action)
            .filterIsInstance<ContactAction.ValidateContactAction>()
            .map { ContactChange.ValidateContactChange(it.isValid) }

        val getCodeCountryUseCase = flowOf(action)
            .filterIsInstance<ContactAction.GetCodeCountryAction>()
            .flatMapConcat { fetchCodeCountry() }

        val confirmContactName = flowOf(action)
            .filterIsInstance<ContactAction.SendConfirmContactAction>()
            .map { ConfirmContactDataParam(it.model, it.latitude, it.longitude) }
            .flatMapConcat {
                confirmContactData(it)
            }

        merge(
            getContactData,
            getOfferUseCase,
            validateContact,
            getCodeCountryUseCase,
            confirmContactName
        )
            .scan(ContactViewState(true), reducer::invoke)
            .filterNot { it.isIdle }
            .onEach(stateLiveData::setValue)
            .launchIn(viewModelScope)
    }

    // Contact data already known from the step flow
    private fun fetchContactDataChange(): Flow<ContactChange> =
        stepUseCase.getDataForStep(BaseStep.CONTACT_DATA)
            .filterIsInstance<StepData.ContactDataStepData>()
            .map { it.contactData }
            .filterNotNull()
            .map { ContactChange.ContactDataChange(it) }

    /**
     * `LoadingChange` always comes first, and any failure becomes `ErrorChange` instead of ending
     * the flow.
     */
    private fun fetchOffer(): Flow<ContactChange> =
        getOfferTextUseCase.execute()
            .map { checkEmptyOfferAndBuildChange(it) }
            .onStart { emit(ContactChange.LoadingChange) }
            .catch { emit(ContactChange.ErrorChange(it)) }

    private fun checkEmptyOfferAndBuildChange(list: List<DocumentTextModel>): ContactChange {
        // Only the first document is used. An empty list makes `first()` throw, which the `catch`
        // in `fetchOffer` turns into an `ErrorChange`.
        val value = list.first().value
        return if (value.isEmpty()) ContactChange.EmptyOfferChange else ContactChange.SuccessOfferChange(value)
    }

    /**
     * If the use case returns no codes, only `LoadingChange` is emitted and no success change
     * follows.
     */
    private fun fetchCodeCountry(): Flow<ContactChange> =
        getCodeCountryUseCase.execute()
            .map { codes -> codes.firstOrNull() }
            .transform { code -> if (code != null) emit(ContactChange.SuccessCodeCountryChange(code)) }
            .onStart { emit(ContactChange.LoadingChange) }
            .catch { emit(ContactChange.ErrorChange(it)) }

    /**
     * `catch` comes after `onStart`, so failures from the use case, the socket subscribe and
     * `completeStep` all become `ErrorChange`.
     */
    private fun confirmContactData(param: ConfirmContactDataParam): Flow<ContactChange> =
        confirmContactDataUseCase.execute(param)
            .flatMapConcat { activation -> successConfirmTariffChange(param.model, activation) }
            .onStart { emit(ContactChange.LoadingChange) }
            .catch { emit(ContactChange.ErrorChange(it)) }

    // Subscribes to the step socket and completes the contact data step
    private fun successConfirmTariffChange(
        contactData: ContactDataModel,
        activation: ActivationModel
    ): Flow<ContactChange> {
        val socket = activation.socket
        // This runs for every activation emitted, before `completeStep` is collected.
        stepSocket.subscribe(socket.roomHash, socket.eventHash)
        return stepUseCase.completeStep(BaseStepOutData.ContactDataOutData(activation, contactData))
            .map { ContactChange.SuccessConfirmContactChange }
    }

}
