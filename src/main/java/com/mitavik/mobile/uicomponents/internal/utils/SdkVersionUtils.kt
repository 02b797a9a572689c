/*
 * Reports whether the running device's API level is at or above a given release, comparing
 * Build.VERSION.SDK_INT with the matching version code.
 */
package com.mitavik.mobile.uicomponents.internal.utils

import android.os.Build

internal object SdkVersionUtils  {
	/**
	 * Returns true on API 23 and later.
	 */
	@JvmStatic
    fun hasMarshmallow(): Boolean {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
	}

	@JvmStatic
    fun hasNougat(): Boolean {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
	}

	@JvmStatic
    fun hasLollipopMR1(): Boolean {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
	}

	@JvmStatic
    fun hasAndroidQ(): Boolean {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
	}

	@JvmStatic
    fun hasAndroidR(): Boolean {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
	}
}
