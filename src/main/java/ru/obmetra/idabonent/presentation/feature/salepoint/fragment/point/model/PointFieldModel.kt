/*
 * Holds one field of a sale point form, with its label, entered text, kind, optional schedule and
 * file, and a status that defaults to the open type's id, in a form that can pass through a
 * Parcel.
 */
package ru.obmetra.idabonent.presentation.feature.salepoint.fragment.point.model

import android.os.Parcelable
import java.io.File
import kotlinx.parcelize.Parcelize
import ru.obmetra.idabonent.domain.model.representer.TypePointModel
import ru.obmetra.idabonent.presentation.feature.salepoint.fragment.schedule.model.ScheduleFieldModel

/**
 * Parcelize writes and restores each constructor property, so values changed after construction
 * are carried too.
 */
@Parcelize
class PointFieldModel(
    val label: String,
    var value: String = "",
    val type: TypeDataModel,
    var schedule: List<ScheduleFieldModel>? = null,
    var status: Int = TypePointModel.OPEN.id,
    var file: File? = null,
    val isRequired: Boolean = true
) : Parcelable {

    /**
     * Kind of field, fixed at construction, while value, schedule, status and file stay mutable.
     */
    enum class TypeDataModel {
        NAME,
        PHONE,
        EMAIL,
        NAME_POINT,
        ADDRESS_POINT,
        SCHEDULE_POINT,
        IMAGE_POINT,
        CODE_POINT,
        STATUS_POINT
    }
}
