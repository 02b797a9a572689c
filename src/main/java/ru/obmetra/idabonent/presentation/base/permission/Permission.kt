/*
 * Pairs a permission name with a mutable flag for whether it is granted.
 */
package ru.obmetra.idabonent.presentation.base.permission

open class Permission(
    val name: String,
    var isGranted: Boolean = false
)
