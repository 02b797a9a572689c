/*
 * Turns each ContactAction passed to bind into ContactChange values, folds them into
 * ContactViewState and publishes every non-idle state to stateLiveData. Each bind call builds five
 * branches from that one action, and only branches whose filter matches it emit anything. Branches
 * load contact data for the step, the offer text and country codes, validate input, or send the
 * contact confirmation. Flow wrapper classes take the use case results, and some also receive this
 * view model.
 */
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
    internal val confirmEmailOrPhoneUseCase: ConfirmEmailOrPhoneUseCase,
    private val stepUseCase: StepUseCase,
    private val stepSocket: IStepSocket
) : DtkBaseViewModel<ContactAction, ContactViewState>() {

    /**
     * One reducer instance serves every bind call, so it is shared across all collections started
     * there.
     */
    private val reducer = ContactReducer()

    /**
     * Each call starts a new collection in viewModelScope, and earlier collections keep running
     * until they finish or the scope is cleared.
     */
    override fun bind(action: ContactAction) {
        // flowOf(action) emits once, so filterIsInstance leaves this branch empty for other action
        // types, and fetchContactDataChange runs only for LoadContactDataAction.
        val getContactData = flowOf(action)
            .filterIsInstance<ContactAction.LoadContactDataAction>()
            .flatMapConcat { fetchContactDataChange() }

        val getOfferUseCase = flowOf(action)
            .filterIsInstance<ContactAction.LoadOfferAction>()
            .flatMapConcat { fetchOffer() }

        // The action is first filtered and then mapped by the two wrapper flows, so validation has
        // no separate fetch step.
        val validateContact = ValidateContactMapFlow(ValidateContactFilterFlow(flowOf(action)))

        // The local name shadows the constructor property, but fetchCodeCountry still uses the
        // property.
        val getCodeCountryUseCase = flowOf(action)
            .filterIsInstance<ContactAction.GetCodeCountryAction>()
            .flatMapConcat { fetchCodeCountry() }

        // The wrapper maps the confirm action into the value passed on as ConfirmContactDataParam.
        val confirmContactName = ContactViewModelBuildFlowConfirmContactMap(
            flowOf(action).filterIsInstance<ContactAction.SendConfirmContactAction>()
        )
            .flatMapConcat {
                // With a single upstream action, flatMapConcat runs at most one confirmation per
                // bind call.
                confirmContactData(it)
            }

        // scan starts from a fresh ContactViewState(true) on every bind, not from the last
        // published state, and emits that seed before any change. Idle states are dropped before
        // reaching the LiveData. setValue must run on the main thread, which viewModelScope's main
        // dispatcher provides.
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
    internal fun fetchContactDataChange(): Flow<ContactChange> =
        FetchContactDataChangeFlow(
            FetchContactDataChangeMapFlow(FetchContactDataChangeFilterFlow(stepUseCase.getDataForStep(BaseStep.CONTACT_DATA)))
        )

    /**
     * `LoadOfferChange` always comes first, and a server failure becomes `ErrorChange` instead of
     * ending the flow.
     */
    internal fun fetchOffer(): Flow<ContactChange> =
        FetchOfferFlow(getOfferTextUseCase.execute(), this)
            .onStart { emitLoadOfferChange() }
            .catch { emitErrorChange(it) }

    internal fun checkEmptyOfferAndBuildChange(list: List<DocumentTextModel>): ContactChange {
        // Only the first document is used. An empty list makes `first()` throw, which ends
        // `fetchOffer` without a change.
        val value = list.first().value
        // For example, a first document whose value is "" gives EmptyOfferChange, while any
        // non-empty text is carried inside SuccessOfferChange.
        return if (value.isEmpty()) ContactChange.EmptyOfferChange else ContactChange.SuccessOfferChange(value)
    }

    /**
     * The loading change comes first, then the whole list of country codes.
     */
    internal fun fetchCodeCountry(): Flow<ContactChange> =
        FetchCodeCountryMapFlow(getCodeCountryUseCase.execute())
            .onStart<ContactChange> { FetchCodeCountryLoading()(this) }
            .catch { FetchCodeCountryError()(this, it) }

    /**
     * `catch` comes after `onStart`, so server failures from the use case, the phone confirmation
     * and `completeStep` all become `ErrorChange`.
     */
    internal fun confirmContactData(param: ConfirmContactDataParam): Flow<ContactChange> =
        confirmContactDataUseCase.execute(param)
            .flatMapConcat(ConfirmContactDataLambda(param, this))
            .onStart(LoadConfirmFlowBlock())
            .catch(ConfirmContactErrorFlowBlock())

    // Subscribes to the step socket and completes the contact data step
    internal fun successConfirmTariffChange(
        contactData: ContactDataModel,
        activation: ActivationModel
    ): Flow<ContactChange> {
        val socket = activation.socket
        // The subscription happens as soon as this function is called, before the returned flow is
        // collected, so it takes effect even if that flow is never collected.
        stepSocket.subscribe(socket.roomHash, socket.eventHash)
        // The out data pairs the activation with the confirmed contact data, and
        // SuccessConfirmFlow maps the step result into a ContactChange.
        return SuccessConfirmFlow(stepUseCase.completeStep(BaseStepOutData.ContactDataOutData(activation, contactData)))
    }

}
