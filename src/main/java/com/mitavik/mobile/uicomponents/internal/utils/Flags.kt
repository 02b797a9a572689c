/*
 * addFlag ORs the bits in; hasFlag is true if any bit of flag is set.
 */
package com.mitavik.mobile.uicomponents.internal.utils

internal fun Int.addFlag(flag: Int) = this or flag

internal fun Int.hasFlag(flag: Int) = (this and flag) != 0
