/*
 * Bundles session-creation inputs, including a Boolean Channel handed over alongside the plain
 * values.
 */
package ru.obmetra.idabonent.domain.usecase.session.param

import kotlinx.coroutines.channels.Channel

class CreateSessionParam(
    val networkType: String,
    val secret: String,
    val idPartner: Int,
    val idAppMarket: Int,
    val isReadySubjectChannel: Channel<Boolean>
)
