package ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.NullOrEmptyValueException
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.presentation.feature.activation.fragment.tariff.flow.TariffChange

/**
 * [unlinkEsimError] – maps a failure of the unlink flow to the matching
 * [TariffChange] error state.
 */
internal suspend inline fun FlowCollector<TariffChange>.unlinkEsimError(e: Throwable) {
    // Branches are checked in order, so if one exception type extends the other, the first
    // matching branch wins.
    when (e) {
        is NullOrEmptyValueException -> {
            emit(TariffChange.EmptyDataTariffChange)
        }

        is ResponseException -> {
            // The message comes from the exception's model, not from the exception message.
            emit(TariffChange.ErrorChange(e.model.displayErrorMessage))
        }

        else -> {
            // other errors show their own message
            emit(TariffChange.ErrorChange(e.message.orEmpty()))
        }
    }
}
