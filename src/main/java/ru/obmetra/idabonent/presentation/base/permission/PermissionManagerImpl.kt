/*
 * Runs Android runtime permission requests for one fragment, which is held only through a weak
 * reference. subscribe registers an activity-result launcher for a permission list and stores the
 * callbacks object under that same list. requestPermission then either calls granted at once or
 * starts that stored launcher. The launcher's result callback chooses granted, rationale or
 * denied. Both maps use the permission list as the key, so subscribe must run before
 * requestPermission for an equal list. unbind unregisters every launcher and empties both maps.
 */
package ru.obmetra.idabonent.presentation.base.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.obmetra.idabonent.presentation.base.delegate.weak

/**
 * Класс для работы с разрешительной системой.
 */
class PermissionManagerImpl(fragment: Fragment) : PermissionManager {

    /**
     * Слабая ссылка на [Fragment], в котором создается обработчик
     * [ActivityResultContracts.RequestMultiplePermissions].
     */
    private val reference by weak(fragment)

    /**
     * Коллекция обработчиков запросов на [Manifest.permission]. Ключ - сами разрешения.
     */
    private val launchers = mutableMapOf<List<Permission>, ActivityResultLauncher<Array<String>>>()

    /**
     * Коллекция обзерверов наблюдающих за результатом запроса на [Manifest.permission]. Ключ - сами разрешения.
     */
    private val observers = mutableMapOf<List<Permission>, PermissionInformation>()

    /**
     * Построитель лямбда для запроса на конкретное разрешение по ключу, в рамках класса.
     */
    private fun buildInternalRequester(listPermission: List<Permission>): () -> Unit {
        // The launcher is looked up now, not when the lambda runs. If subscribe has not yet run
        // for this list, the lambda stays a no-op even after a later subscribe.
        val request = listPermission.map { it.name }.toTypedArray()
        val launcher = launchers[listPermission]
        return {
            launcher?.launch(request)
        }
    }

    /**
     * This only builds the info object bound to this manager. Nothing is registered or launched
     * until subscribe or requestPermission is called.
     */
    override fun forPermission(typeList: List<Permission>): PermissionInformation =
        PermissionInformation(
            listPermission = typeList,
            permissionManager = this@PermissionManagerImpl
        )

    /**
     * Returns false once the fragment has been collected. An empty list returns true, because all
     * is true on an empty list.
     */
    override fun hasPermission(permissions: List<Permission>): Boolean = reference?.let { fragment ->
        permissions
            .map {
                // map runs over the whole list before all, so every permission's isGranted is
                // refreshed, not just the ones up to the first denial.
                it.isGranted = ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    it.name
                ) == PackageManager.PERMISSION_GRANTED
                return@map it
            }
            .all { it.isGranted }
    } ?: false

    override fun requestPermission(permissionInformation: PermissionInformation) {
        val listPermission = permissionInformation.listPermission
        // The info is stored again so the result callback uses the callbacks from the latest
        // request for this list.
        observers[listPermission] = permissionInformation
        if (hasPermission(listPermission))
            permissionInformation.granted?.invoke()
        else
            buildInternalRequester(listPermission)()
    }

    override fun subscribe(info: PermissionInformation) {
        reference?.let { fragment ->
            val launcher = fragment
                .registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    val isGrantedAll = result.values.all { it }
                    // This throws if the list is empty. Only this first permission is checked for
                    // a rationale.
                    val firstPermission = info.listPermission.first()
                    observers[info.listPermission]?.let {
                        when {
                            isGrantedAll -> it.granted?.invoke()
                            // If the fragment or its activity is gone, none of the callbacks is
                            // called.
                            reference != null -> reference?.activity?.let { fragmentActivity ->
                                val shouldShowRequestPermissionRationale =
                                    ActivityCompat.shouldShowRequestPermissionRationale(
                                        fragmentActivity,
                                        firstPermission.name
                                    )
                                if (shouldShowRequestPermissionRationale) {
                                    // The rationale callback receives a lambda that runs the same
                                    // request again through the stored launcher.
                                    it.rationale?.invoke(
                                        buildInternalRequester(
                                            info.listPermission
                                        )
                                    )
                                } else it.denied?.invoke()
                            }
                        }
                    }
                }
            launchers[info.listPermission] = launcher
            observers[info.listPermission] = info
        }
    }

    override fun unbind() {
        // The loop iterates over a copy of the map, and the map is cleared only after every
        // launcher has been unregistered.
        launchers.toMap().forEach {
            it.value.unregister()
        }
        launchers.clear()
        observers.clear()
    }
}
