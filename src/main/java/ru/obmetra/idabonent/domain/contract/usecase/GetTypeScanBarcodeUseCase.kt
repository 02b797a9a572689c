/*
 * Output-only contract producing a Flow of BarcodeTypeModel via BaseUseCaseOutput.
 */
package ru.obmetra.idabonent.domain.contract.usecase

import kotlinx.coroutines.flow.Flow
import ru.obmetra.idabonent.domain.model.common.BarcodeTypeModel

interface GetTypeScanBarcodeUseCase : BaseUseCaseOutput<Flow<BarcodeTypeModel>>
