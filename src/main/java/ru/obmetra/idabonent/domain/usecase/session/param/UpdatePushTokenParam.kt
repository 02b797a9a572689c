/*
 * Wraps the push token string passed as one use-case parameter.
 */
package ru.obmetra.idabonent.domain.usecase.session.param

class UpdatePushTokenParam(val pushToken: String)
