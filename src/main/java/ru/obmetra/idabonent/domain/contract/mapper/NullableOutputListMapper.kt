/*
 * List mapper that may return null in place of a list.
 */
package ru.obmetra.idabonent.domain.contract.mapper

interface NullableOutputListMapper<I, O> : Mapper<List<I>, List<O>?>
