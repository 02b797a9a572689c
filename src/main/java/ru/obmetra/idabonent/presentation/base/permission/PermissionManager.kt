/*
 * Contract for checking and requesting permission sets; forPermission builds the
 * PermissionInformation that subscribe and requestPermission take.
 */
package ru.obmetra.idabonent.presentation.base.permission

interface PermissionManager {
    /**
     * Unbind manager if lifecycleOwner destroyed
     */
    fun unbind()
    fun forPermission(typeList: List<Permission>): PermissionInformation
    fun subscribe(info: PermissionInformation)
    fun hasPermission(permissions: List<Permission>): Boolean
    fun requestPermission(permissionInformation : PermissionInformation)
}
