/*
 * Use-case contract: execute takes no argument and produces a TResult for the caller.
 */
package ru.obmetra.idabonent.domain.contract.usecase

interface BaseUseCaseOutput <TResult> {

    fun execute() : TResult

}
