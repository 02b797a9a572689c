/*
 * List mapper whose input list may be null but whose output never is.
 */
package ru.obmetra.idabonent.domain.contract.mapper

interface NullableInputListMapper<I, O> : Mapper<List<I>?, List<O>>
