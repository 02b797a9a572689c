/*
 * Turns each fetched sale point into a phone change for the verification screen, saving it as the
 * view model's model along the way.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerifiedSmsChange

internal suspend fun PointVerifiedViewModel.getPhoneChanges(action: PointVerificationAction.GetPointAction): Flow<PointVerifiedSmsChange.GetPhoneChange> {
    return fetchSalePoint().map {
        // Saved before reading the phone, so createPointFromAction later builds its request from
        // this point's data.
        model = it
        PointVerifiedSmsChange.GetPhoneChange(model.phone)
    }
}
