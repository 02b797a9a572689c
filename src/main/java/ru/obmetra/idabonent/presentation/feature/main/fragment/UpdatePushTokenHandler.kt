/*
 * Forwards an UpdatePushTokenParam to MainViewModel.updatePushToken and returns that call's result
 * unchanged.
 */
package ru.obmetra.idabonent.presentation.feature.main.fragment

import ru.obmetra.idabonent.domain.usecase.session.param.UpdatePushTokenParam

internal class UpdatePushTokenHandler(
    private val model: MainViewModel
) {
    suspend operator fun invoke(param: UpdatePushTokenParam) = model.updatePushToken(param)
}
