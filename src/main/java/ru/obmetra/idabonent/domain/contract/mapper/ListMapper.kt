/*
 * A Mapper whose input and output are both non-null lists.
 */
package ru.obmetra.idabonent.domain.contract.mapper

interface ListMapper<I, O> : Mapper<List<I>, List<O>>
