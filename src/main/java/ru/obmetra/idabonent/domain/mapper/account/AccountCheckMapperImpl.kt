/*
 * Turns an account-check response into its domain model, carrying only the message; a null message
 * becomes an empty string.
 */
package ru.obmetra.idabonent.domain.mapper.account

import ru.obmetra.idabonent.data.ws.dto.account.AccountCheck
import ru.obmetra.idabonent.domain.contract.mapper.AccountCheckMapper
import ru.obmetra.idabonent.domain.model.account.AccountCheckModel

class AccountCheckMapperImpl : AccountCheckMapper {

    override fun map(input: AccountCheck): AccountCheckModel {
        return AccountCheckModel(input.message ?: "")
    }
}
