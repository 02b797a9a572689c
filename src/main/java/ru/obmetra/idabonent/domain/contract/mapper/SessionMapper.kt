/*
 * Declares the Mapper contract that turns an AppSession transport object into a SessionModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.session.AppSession
import ru.obmetra.idabonent.domain.model.SessionModel

interface SessionMapper: Mapper<AppSession, SessionModel> { }
