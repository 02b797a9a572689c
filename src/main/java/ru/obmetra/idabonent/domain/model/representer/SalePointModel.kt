/*
 * Mutable holder for a sale point's owner, contacts, photo, status and schedule.
 */
package ru.obmetra.idabonent.domain.model.representer

import java.io.File

/**
 * Every parameter has a default, so SalePointModel() gives an empty point: id 0, status OPEN and
 * no schedule.
 */
class SalePointModel(
    var id: Int = EMPTY_ID,
    var ownerName: String = "",
    var phone: String = "",
    var email: String = "",
    var title: String = "",
    var smsCode: String = "",
    var code: String = "",
    var address: String = "",
    var photoFile: File? = null,
    var nameState: String = "",
    var typeState: TypePointModel = TypePointModel.OPEN,
    var schedule: List<DayPointModel> = emptyList()
) {
    companion object {
        const val EMPTY_ID = 0
    }
}
