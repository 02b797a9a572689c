/*
 * Holds a partner's contact, organization, region and SIM limit data as a parcelable value that
 * can be passed between Android components. The nested state and type classes each pair a numeric
 * id with a display title.
 */
package ru.obmetra.idabonent.domain.model.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.obmetra.idabonent.domain.model.tariff.SelectRegionModel

@Parcelize
data class PartnerModel(
    val id: Int?,
    val type: PartnerTypeModel,
    val state: PartnerStateModel,
    val phone: String,
    val email: String,
    val inn: String,
    val organizationName: String,
    val director: String,
    val deliveryAddress: String,
    val region: SelectRegionModel,
    val distributorPartnerSimLimit: Int,
    val orderSimLimitMin: Int,
) : Parcelable {

    @Parcelize
    class PartnerStateModel(
        val id: Int,
        val title: String,
    ) : Parcelable {

        enum class PartnerState(var id: Int) {
            NOT_IDENTIFIED(10),
            CHECKING(20),
            IDENTIFIED(30),
        }

        companion object {

            /**
             * Finds the PartnerState whose id matches by a linear search. Ids other than 10, 20 or
             * 30 return null, so callers must handle an unknown state.
             */
            fun valueBy(id: Int): PartnerState? {
                return PartnerState.values().firstOrNull { it.id == id }
            }
        }
    }

    @Parcelize
    class PartnerTypeModel(
        val id: Int,
        val title: String,
    ) : Parcelable
}
