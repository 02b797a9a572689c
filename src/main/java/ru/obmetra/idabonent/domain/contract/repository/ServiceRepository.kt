/*
 * Declares activation requests that submit contact, address or company data and deliver each
 * result as a Flow of ActivationModel.
 */
package ru.obmetra.idabonent.domain.contract.repository

import kotlinx.coroutines.flow.Flow

import ru.obmetra.idabonent.domain.model.activation.ActivationModel

interface ServiceRepository : CardRepository {

    /**
     * Both contacts are nullable and the coordinates default to null, so callers can leave out the
     * location.
     */
    fun sendEmailOrPhone(
        phone: String?,
        email: String?,
        latitude: Double? = null,
        longitude: Double? = null
    ): Flow<ActivationModel>

    /**
     * No parameter here has a default, so callers pass all ten, with null where a value is
     * unknown.
     */
    fun sendContactDataWithAddress(
        idType: Int,
        email: String?,
        phone: String?,
        address: String?,
        entrance: String?,
        floor: String?,
        flat: String?,
        fullName: String?,
        latitude: Double?,
        longitude: Double?
    ): Flow<ActivationModel>

    /**
     * Coordinates here default to 0.0 rather than null, so an omitted location arrives as 0.0,
     * not as absent.
     */
    fun sendCompany(idCompany: String, device_latitude: Double? = 0.0, device_longitude: Double? = 0.0, ipAddress: String?): Flow<ActivationModel>
}
