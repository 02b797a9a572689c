package ru.obmetra.idabonent.domain.usecase.activation

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

import ru.obmetra.idabonent.domain.contract.repository.CardRepository
import ru.obmetra.idabonent.domain.contract.usecase.GetStateSignInUseCase
import ru.obmetra.idabonent.domain.model.activation.SignInStateModel

/**
 * Builds the sign-in screen state by zipping activation data with the Gosuslugi button state, both
 * taken from the same card repository. The four availability flags and the mobile link come from
 * activation data. Only the ESIA link comes from the button-state flow.
 */
@FlowPreview
class GetStateSignInInteractor(
    private val repository: CardRepository
) : GetStateSignInUseCase {

    override fun execute(): Flow<SignInStateModel> {
        // zip waits for one item from each flow and ends when the shorter flow ends. One state is
        // emitted for each matched pair, for example one activation plus one button state gives
        // exactly one SignInStateModel.
        return repository.fetchActivation().zip(repository.fetchGosuslugiButtonState(),
            { activationData, esiaData ->
                return@zip SignInStateModel(
                    isScanDocumentAvailable = activationData.flow.isEnabledScanDocumentAuth,
                    isSberAvailable = activationData.flow.isEnabledSberAuth,
                    isMobileAvailable = activationData.flow.isEnabledMobileAuth,
                    isEsiaAvailable = activationData.flow.isEnabledGosuslugiAuth,
                    mobileLink = activationData.mobileIdAuthUrl,
                    esiaLink = esiaData.authUrl
                )
            })
    }
}
