/*
 * Submits a code through api.sendAuthCodeSber when the flow is collected. On success, the data is
 * mapped through cardMapper and emitted once, as in the photo upload.
 */
package ru.obmetra.idabonent.data.repository

import kotlinx.coroutines.flow.flow

import ru.obmetra.idabonent.domain.contract.repository.throwException

fun CardRepositoryImpl.sendSberAuthCode( `code`: String) = flow {
    try {
        val response = api.sendAuthCodeSber(
            code = code
        )
        if(response.isSuccess()){
            // Null data on success yields an empty flow rather than an error.
            response.data?.let {
                emit(
                    cardMapper.map(
                        it
                    )
                )
            }
        }else{
            throwException(response.error, Throwable())
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        throwException(e)
    }
}
