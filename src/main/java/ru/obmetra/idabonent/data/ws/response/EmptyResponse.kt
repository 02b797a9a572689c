/*
 * Envelope for calls whose payload is typed Any?, so data carries no specific type.
 */
package ru.obmetra.idabonent.data.ws.response

class EmptyResponse : BaseResponse<Any?>()
