/*
 * Builds a sale point creation request by combining the code from a create-point action with the
 * data already held in the view model's model, then passes it to createPoint.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code

import ru.obmetra.idabonent.domain.usecase.salepoint.param.AddingSalePointParam
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.code.flow.PointVerificationAction

/**
 * Arguments are positional, so their order must match AddingSalePointParam's constructor.
 */
internal suspend fun PointVerifiedViewModel.createPointFromAction(action: PointVerificationAction.CreatePointAction) =
    createPoint(
        AddingSalePointParam(
            model.phone,
            action.code,
            model.email,
            model.title,
            model.ownerName,
            model.address,
            model.photoFile,
            model.schedule
        )
    )
