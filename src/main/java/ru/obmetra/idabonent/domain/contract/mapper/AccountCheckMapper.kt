/*
 * Contract for converting an AccountCheck transfer object into an AccountCheckModel domain model.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.account.AccountCheck
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel

interface AccountCheckMapper : Mapper<AccountCheck, AccountCheckModel>
