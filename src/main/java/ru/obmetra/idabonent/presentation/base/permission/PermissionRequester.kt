package ru.obmetra.idabonent.presentation.base.permission

/**
 * Модель запроса на разрешение [PermissionInformation].
 */
class PermissionRequester(private val info: PermissionInformation) {

    /**
     * Goes through the manager so this info becomes the stored observer.
     */
    fun request() {
        info.permissionManager.requestPermission(info)
    }
}
