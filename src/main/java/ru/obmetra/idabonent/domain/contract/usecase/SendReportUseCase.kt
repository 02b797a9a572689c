/*
 * Input-only contract in which BaseUseCaseInput receives a SendReportParam, with no output type
 * argument given.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import ru.obmetra.idabonent.domain.usecase.common.param.SendReportParam

interface SendReportUseCase : BaseUseCaseInput<SendReportParam>
