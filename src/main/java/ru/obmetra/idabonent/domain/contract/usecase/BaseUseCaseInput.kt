/*
 * Use-case contract: execute takes one TParam and hands nothing back to the caller.
 */
package ru.obmetra.idabonent.domain.contract.usecase

interface BaseUseCaseInput <TParam> {

    fun execute(param: TParam)

}
