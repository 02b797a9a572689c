/*
 * Handles a failed confirmation of registration data by first emitting an error change to the
 * screen, then sending a report through the view model's report use case. For a ResponseException
 * the report carries the response model, the wrapped throwable's stack trace, and the address and
 * photo size from the param. For any other throwable it carries only the calling class and method.
 * The error is emitted before reporting, so the screen updates while the report call suspends.
 */
package ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input

import kotlinx.coroutines.flow.FlowCollector
import ru.obmetra.idabonent.domain.exception.ResponseException
import ru.obmetra.idabonent.domain.usecase.activation.param.ConfirmDataRegistrationParam
import ru.obmetra.idabonent.domain.usecase.common.param.SendReportParam
import ru.obmetra.idabonent.presentation.feature.activation.fragment.document.input.flow.EntryAddressChange
import ru.obmetra.idabonent.presentation.utils.extensions.getStackTraceString

internal class ConfirmDocumentErrorHandler(
  private val viewModel: EntryAddressViewModel,
  private val param: ConfirmDataRegistrationParam,
) {

  // Frame 2 of the stack trace identifies the code that raised the report.
  suspend operator fun invoke(
    collector: FlowCollector<EntryAddressChange>,
    e: Throwable,
  ) = if (e is ResponseException) {
    collector.emit(
      EntryAddressChange.ErrorChange(e.model.displayErrorMessage),
    )

    // When the param holds no photo, photo?.length() is null, so the additional info reads
    // "size-null".
    viewModel.sendReportUseCase.execute(
      SendReportParam(
        response = e.model.toString(),
        printStackTrace = e.throwable.getStackTraceString(),
        className = Thread.currentThread().stackTrace[2].className,
        functionName = Thread.currentThread().stackTrace[2].methodName,
        additionalInfo = "address-${param.address} size-${param.photo?.length()}",
      ),
    )
  } else {
    // Other throwables emit their own message and get a report with only the caller location.
    collector.emit(
      EntryAddressChange.ErrorChange(e.message.orEmpty()),
    )

    viewModel.sendReportUseCase.execute(
      SendReportParam(
        className = Thread.currentThread().stackTrace[2].className,
        functionName = Thread.currentThread().stackTrace[2].methodName,
      ),
    )
  }
}
