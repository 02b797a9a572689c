/*
 * Declares three Flow calls. requestConfirmCode takes the phone again with the code and alone
 * returns a typed MnpModel.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.mnp.MnpModel

interface MnpRepository : BaseRepository {
    fun requestTransferDate(date: String): Flow<Any>
    fun requestConfirmPhone(phone: String): Flow<Any>
    fun requestConfirmCode(code: String, phone: String): Flow<MnpModel>
}
