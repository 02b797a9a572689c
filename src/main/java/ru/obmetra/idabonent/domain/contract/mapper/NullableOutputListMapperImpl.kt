/*
 * Maps each element with the wrapped mapper, but returns null, not an empty list, for empty input.
 */
package ru.obmetra.idabonent.domain.contract.mapper

class NullableOutputListMapperImpl<I, O>(@JvmField val mapper: Mapper<I, O>) : NullableOutputListMapper<I, O> {
    override fun map(input: List<I>): List<O>? {
        return input.takeIf { it.isNotEmpty() }?.map { mapper.map(it) }
    }
}
