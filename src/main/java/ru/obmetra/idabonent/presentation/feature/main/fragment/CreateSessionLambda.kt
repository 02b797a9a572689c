/*
 * Callable wrapper that hands a CreateSessionParam to the view model's createSession and returns
 * that call's result.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import ru.obmetra.idabonent.domain.usecase.session.param.CreateSessionParam

internal class CreateSessionLambda(private val model: MainViewModel) {
    suspend operator fun invoke(param: CreateSessionParam) = model.createSession(param)
}
