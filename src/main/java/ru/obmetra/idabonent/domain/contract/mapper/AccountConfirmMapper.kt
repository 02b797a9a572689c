/*
 * Contract converting the AccountConfirm web-service object into the domain AccountConfirmModel,
 * one to one.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.account.AccountConfirm
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel

interface AccountConfirmMapper : Mapper<AccountConfirm, AccountConfirmModel>
