/*
 * Paging input for loading chat messages relative to an earliest message id.
 */
package ru.obmetra.idabonent.domain.usecase.support.param

data class GetMessagesChatParam(
    val earliestChatMessageId: Int,
    val page: Int,
    val pageSize: Int
)
