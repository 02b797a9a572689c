/*
 * Turns an account-confirm response into its domain model.
 */
package ru.obmetra.idabonent.domain.mapper.account

import ru.obmetra.idabonent.data.ws.dto.account.AccountConfirm
import ru.obmetra.idabonent.domain.contract.mapper.AccountConfirmMapper
import ru.obmetra.idabonent.domain.model.account.AccountConfirmModel

class AccountConfirmMapperImpl : AccountConfirmMapper {

    override fun map(input: AccountConfirm): AccountConfirmModel {
        // A null confirmation id becomes 0 and a null message becomes an empty string.
        return AccountConfirmModel(input.idConfirm ?: 0, input.message ?: "")
    }
}
