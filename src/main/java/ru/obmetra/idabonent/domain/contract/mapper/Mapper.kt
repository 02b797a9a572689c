package ru.obmetra.idabonent.domain.contract.mapper

/**
 * One input to one output; implementations above define each DTO conversion.
 */
interface Mapper<I, O> {
    fun map(input: I): O
}
