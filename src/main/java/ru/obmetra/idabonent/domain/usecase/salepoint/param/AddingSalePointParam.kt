/*
 * Carries what is needed to add a sale point: phone, code, email, title, owner name, address, an
 * optional photo file and the day schedule.
 */
package ru.obmetra.idabonent.domain.usecase.salepoint.param

import java.io.File

import ru.obmetra.idabonent.domain.model.representer.DayPointModel

class AddingSalePointParam(
    val phone: String,
    val code: String,
    val email: String,
    val title: String,
    val ownerName: String,
    val address: String,
    val photoFile: File?,
    val schedule: List<DayPointModel>
)
