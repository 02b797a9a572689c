/*
 * Signals a null or empty code; the cause defaults to a blank Throwable.
 */
package ru.obmetra.idabonent.domain.exception

class NullOrEmptyCodeException(throwable: Throwable = Throwable()) : Exception(throwable)
