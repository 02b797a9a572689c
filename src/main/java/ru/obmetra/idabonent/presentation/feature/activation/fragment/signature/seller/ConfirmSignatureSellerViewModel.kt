/*
 * Turns seller signature screen actions into view states: a content request loads the text to
 * sign, and a confirm request sends the signed file and then marks the seller signature step
 * complete. Each action becomes a stream of change objects that the shared reducer folds into a
 * view state, which is then posted to stateLiveData. Errors are turned into change objects by
 * catch operators, so a failure ends that action's stream with an error change instead of reaching
 * the collector.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.seller

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import ru.lordatix.lib.architecture.mvi.DtkBaseViewModel
import ru.obmetra.idabonent.domain.contract.usecase.ConfirmSellerSignatureUseCase
import ru.obmetra.idabonent.domain.contract.usecase.GetSignatureContentUseCase
import ru.obmetra.idabonent.domain.contract.usecase.StepUseCase
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.model.activation.SignatureBodyModel
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmSellerSignatureParam
import ru.obmetra.idabonent.domain.usecase.step.BaseStepOutData
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureAction
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureChange
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureReducer
import ru.obmetra.idabonent.presentation.feature.activation.fragment.signature.user.flow.ConfirmSignatureViewState

/**
 * The confirm path chains two use cases with flatMapConcat, so step completion starts only after
 * the confirm call emits, and it runs once for each of its emissions. An exception from either
 * call, step completion included, reaches the same catch: NullOrEmptyValueException gives the
 * empty change, ResponseException gives its display message, and anything else gives its message
 * or an empty string.
 */
@ExperimentalCoroutinesApi
@FlowPreview
class ConfirmSignatureSellerViewModel(
    private val confirmSellerSignatureUseCase: ConfirmSellerSignatureUseCase,
    private val getSignatureContentUseCase: GetSignatureContentUseCase,
    private val stepUseCase: StepUseCase
) : DtkBaseViewModel<ConfirmSignatureAction, ConfirmSignatureViewState>() {

    /** Редьюсер */
    private val reducer = ConfirmSignatureReducer()

    /**
     * Отправка завершённого шага
     * */
    private fun completedStepChange(): Flow<ConfirmSignatureChange.SuccessSignatureChange> = stepUseCase.completeStep(
        BaseStepOutData.SignatureSellerOutData
    ).map { ConfirmSignatureChange.SuccessSignatureChange }

    /**
     * Процесс потверждения подписи
     * @param param - тело запроса
     * */
    private fun confirmSignature(param: ConfirmSellerSignatureParam): Flow<ConfirmSignatureChange> =
        confirmSellerSignatureUseCase.execute(param)
            .flatMapConcat { completedStepChange() }
            .onStart<ConfirmSignatureChange> { emit(ConfirmSignatureChange.LoadingSignatureChange) }
            .catch { throwable ->
                when (throwable) {
                    is NullOrEmptyValueException -> emit(ConfirmSignatureChange.EmptySignatureChange)
                    is ResponseException -> emit(
                        ConfirmSignatureChange.ErrorSignatureChange(
                            throwable.model.displayErrorMessage
                        )
                    )
                    else -> emit(ConfirmSignatureChange.ErrorSignatureChange(throwable.message.orEmpty()))
                }
            }

    /**
     * Обработка успешного получения контента для подписи
     * @param model - данные с текстом для подписи и текстом для пользователя
     * */
    private fun successFetchSignatureContent(model: SignatureBodyModel) =
        ConfirmSignatureChange.SuccessContentChange(
            // Тело для подписи
            model.bodyForSignature.orEmpty(),
            // Тело для пользователя
            model.bodyForUser.orEmpty()
        )

    /**
     * Получение контента для подписи
     * */
    private fun fetchSignatureContent(): Flow<ConfirmSignatureChange> = getSignatureContentUseCase.execute()
        .map { successFetchSignatureContent(it) }
        .onStart<ConfirmSignatureChange> { emit(ConfirmSignatureChange.LoadingContentChange) }
        .catch { throwable ->
            when (throwable) {
                is ResponseException -> emit(
                    ConfirmSignatureChange.ErrorContentChange(
                        throwable.model.displayErrorMessage
                    )
                )
                else -> emit(ConfirmSignatureChange.ErrorContentChange(throwable.message.orEmpty()))
            }
        }

    /**
     * Every call starts a separate collection in viewModelScope whose scan is seeded with a new
     * ConfirmSignatureViewState(true), so the reducer never sees the state left by an earlier
     * action, and jobs from earlier calls are not cancelled here. Scan emits the seed itself
     * first, and it reaches stateLiveData only if it is not idle. distinctUntilChanged drops a
     * state equal to the one this same collection just posted. Content fields that are null in the
     * model are posted as empty strings.
     */
    override fun bind(action: ConfirmSignatureAction) {
        // Each branch lets through only its own action type, so one action drives at most one
        // branch of the merge. Loading is emitted first, then a success or error change. While
        // fetching content, a throwable that is not a ResponseException shows its own message.
        merge(
            // Потверждение подписи
            flowOf(action)
                .filterIsInstance<ConfirmSignatureAction.SendConfirmSignatureAction>()
                .map { ConfirmSellerSignatureParam(it.file) }
                .flatMapConcat { confirmSignature(it) },
            // Получение тела для подписи
            flowOf(action)
                .filterIsInstance<ConfirmSignatureAction.GetContentAction>()
                .flatMapConcat { fetchSignatureContent() }
        )
            .scan(ConfirmSignatureViewState(true), reducer::invoke)
            .filter { !it.isIdle }
            .distinctUntilChanged()
            .onEach { stateLiveData.value = it }
            .launchIn(viewModelScope)
    }
}
