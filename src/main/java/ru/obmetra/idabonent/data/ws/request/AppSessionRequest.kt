/*
 * Carries the fields of the session request, built through Builder. Gson serializes the properties
 * under the names given in SerializedName.
 */
package ru.obmetra.idabonent.data.ws.request

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /appsession. hashSign is filled after building, from the signature over the other
 * fields (see SigningManager), and sent as "sign".
 */
class AppSessionRequest private constructor(
    @SerializedName("networkType")
    val typeNetwork: String?,
    @SerializedName("partnerID")
    val idPartner: Int?,
    @SerializedName("appMarketID")
    val appMarketID: Int?
) {
    /**
     * Starts empty and is the only mutable field, so it can be set after build has fixed the
     * others.
     */
    @SerializedName("sign")
    var hashSign: String = ""

    class Builder {
        private var typeNetwork: String? = null
        private var idPartner: Int? = null
        private var appMarketID: Int? = null

        fun setTypeNetwork(typeNetwork: String) = apply { this.typeNetwork = typeNetwork }

        fun setIdPartner(idPartner: Int) = apply { this.idPartner = idPartner }

        fun setAppMarketID(appMarketID: Int) = apply { this.appMarketID = appMarketID }

        /**
         * Fields never set stay null, and by default Gson leaves null fields out of the JSON.
         */
        fun build() = AppSessionRequest(typeNetwork, idPartner, appMarketID)
    }
}
