/*
 * Holds the pair of room and event hash strings passed to a chat notification use case.
 */
package ru.obmetra.idabonent.domain.usecase.support.param

data class NotifyEnabledChatParam(
    val roomHash: String,
    val eventHash: String
)
