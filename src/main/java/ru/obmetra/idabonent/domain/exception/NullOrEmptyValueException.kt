/*
 * Signals a null or empty value; the cause defaults to a blank Throwable.
 */
package ru.obmetra.idabonent.domain.exception

class NullOrEmptyValueException(throwable: Throwable = Throwable()) : Exception(throwable)
