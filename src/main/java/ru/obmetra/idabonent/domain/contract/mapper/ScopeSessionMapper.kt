/*
 * Declares the Mapper contract that turns a ScopeSession transport object into a
 * ScopeSessionModel.
 */
package ru.obmetra.idabonent.domain.contract.mapper

import ru.obmetra.idabonent.data.ws.dto.session.ScopeSession
import ru.obmetra.idabonent.domain.model.ScopeSessionModel

interface ScopeSessionMapper: Mapper<ScopeSession, ScopeSessionModel> { }
