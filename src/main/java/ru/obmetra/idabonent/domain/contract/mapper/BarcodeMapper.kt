/*
 * Contract that turns a SalePointBarcode transfer object into a SalePointBarcodeModel for the
 * domain.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.representer.SalePointBarcode
import ru.obmetra.idabonent.domain.model.representer.SalePointBarcodeModel

interface BarcodeMapper : Mapper<SalePointBarcode, SalePointBarcodeModel>
