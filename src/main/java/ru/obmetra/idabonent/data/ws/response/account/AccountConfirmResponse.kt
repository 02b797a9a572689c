/*
 * Concrete BaseResponse type for the account confirm reply, its payload an AccountConfirm.
 */
package ru.obmetra.idabonent.data.ws.response.account

import ru.obmetra.idabonent.data.ws.dto.account.AccountConfirm
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class AccountConfirmResponse : BaseResponse<AccountConfirm>()
