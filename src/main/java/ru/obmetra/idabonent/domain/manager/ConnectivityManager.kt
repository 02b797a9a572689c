/*
 * Reports network details through two independent calls: one asynchronously finds an IP address by
 * registering a network callback that removes itself on first use and hands the address to a
 * lambda, the other synchronously maps the active network to a display label. Each label comes
 * from a sealed hierarchy whose subclasses carry a default name, and only that name string leaves
 * the object. The two methods share no state, so they may be called in any order.
 */
package ru.obmetra.idabonent.domain.manager

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.telephony.TelephonyManager
import androidx.annotation.Keep
import java.net.Inet4Address

object ConnectivityManager {
    /**
     * The result is delivered only through resultAction, from inside the system network callback
     * rather than on the caller's stack. It may never be called: if no matching network becomes
     * available, or the first one reported has no link addresses, nothing is delivered.
     */
    @SuppressLint("MissingPermission")
    fun getIpAddress(
        context: Context,
        resultAction: (String) -> Unit
    ) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // Transport types added to one request are alternatives, so a network with any of Wi-Fi,
        // Ethernet or cellular transport satisfies it.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(),
            object : android.net.ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Unregistering before any other work makes the callback fire once. Only the
                    // first network reported as available is examined, and no listener is left
                    // registered afterwards.
                    connectivityManager.unregisterNetworkCallback(this)
                    val linkAddresses = connectivityManager.getLinkProperties(network)
                        ?.linkAddresses
                    if (linkAddresses.isNullOrEmpty()) return
                    val ipv4address = linkAddresses
                        .map { it.address }
                        .find { it is Inet4Address }
                        ?.hostAddress
                    if (!ipv4address.isNullOrEmpty()) {
                        resultAction(ipv4address)
                        return
                    }
                    // No IPv4 address: fall back to the first link address
                    resultAction(linkAddresses[0].address.hostAddress ?: "")
                }
            })
    }

    /**
     * Returns one of the label strings defined in TypeConnectivity. A null active network, or any
     * network type other than Wi-Fi or mobile, yields "Unknown network".
     */
    @SuppressLint("MissingPermission", "Range")
    fun getType(context: Context): String {
        var connectionType: TypeConnectivity =
            TypeConnectivity.TypeUnknown()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        if (info != null) {
            when (info.type) {
                android.net.ConnectivityManager.TYPE_WIFI ->
                    connectionType = TypeConnectivity.TypeWifi()
                android.net.ConnectivityManager.TYPE_MOBILE -> {
                    // Mobile subtypes are grouped into generations. For example,
                    // NETWORK_TYPE_HSPAP selects TypeHExtended, whose default name is "H+ (3G++)".
                    // Any subtype not listed here is reported as "4G+".
                    when (info.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS ->
                            connectionType = TypeConnectivity.TypeGPRS()
                        TelephonyManager.NETWORK_TYPE_EDGE ->
                            connectionType = TypeConnectivity.TypeEDGE()
                        TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN ->
                            connectionType = TypeConnectivity.Type2G()
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B ->
                            connectionType = TypeConnectivity.Type3G()
                        TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA ->
                            connectionType = TypeConnectivity.TypeH()
                        TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                            connectionType = TypeConnectivity.TypeHExtended()
                        TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN ->
                            connectionType = TypeConnectivity.Type4G()
                        TelephonyManager.NETWORK_TYPE_UNKNOWN ->
                            connectionType = TypeConnectivity.TypeUnknown()
                        TelephonyManager.NETWORK_TYPE_GSM ->
                            connectionType = TypeConnectivity.TypeGSM()
                        else ->
                            connectionType = TypeConnectivity.Type4GExtended()
                    }
                }
                else ->
                    connectionType = TypeConnectivity.TypeUnknown()
            }
        }
        // Every branch builds its instance with the default name, so the returned string is always
        // that subclass's fixed label.
        return connectionType.name
    }

    /**
     * Each subclass overrides name with its own default label. Instances are created fresh on
     * every getType call, so changing a name affects only that one instance.
     */
    sealed class TypeConnectivity(
        open var name: String
    ) {
        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class TypeGSM(override var name: String = "GSM") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class Type2G(override var name: String = "2G") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class TypeGPRS(override var name: String = "GPRS") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class TypeEDGE(override var name: String = "EDGE") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class Type3G(override var name: String = "3G") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class TypeH(override var name: String = "H (3G+)") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class TypeHExtended(override var name: String = "H+ (3G++)") :
            TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class Type4G(override var name: String = "4G") : TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class Type4GExtended(override var name: String = "4G+") :
            TypeConnectivity(name)

        @Keep
        @Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
        data class TypeWifi(override var name: String = "Wi-fi") : TypeConnectivity(name)

        /**
         * Covers three cases in getType: no active network, a network type that is neither Wi-Fi
         * nor mobile, and the mobile subtype NETWORK_TYPE_UNKNOWN.
         */
        @Keep
        data class TypeUnknown(override var name: String = "Unknown network") :
            TypeConnectivity(name)
    }
}
