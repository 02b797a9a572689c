/*
 * Generic use-case contract: execute takes one TParam and returns a TResult to the caller.
 */
package ru.obmetra.idabonent.domain.contract.usecase

interface BaseUseCaseAll <TParam, TResult> {

    fun execute(param: TParam) : TResult

}
