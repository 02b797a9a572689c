/*
 * Gives the account check reply a concrete BaseResponse type holding AccountCheck.
 */
package ru.obmetra.idabonent.data.ws.response.account

import ru.obmetra.idabonent.data.ws.dto.account.AccountCheck
import ru.obmetra.idabonent.data.ws.response.BaseResponse

class AccountCheckResponse : BaseResponse<AccountCheck>()
