/*
 * Declares the Mapper contract that derives a SocketModel from an AppSession transport object.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.session.AppSession
import ru.obmetra.idabonent.domain.model.common.SocketModel

interface SocketSessionMapper: Mapper<AppSession, SocketModel> { }
