/*
 * Takes a possibly null Commission and must still produce a CommissionModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.balance.Commission
import ru.obmetra.idabonent.domain.model.payment.CommissionModel

interface CommissionMapper : Mapper<Commission?, CommissionModel>
