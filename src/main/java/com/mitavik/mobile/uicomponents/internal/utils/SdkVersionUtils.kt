package com.mitavik.mobile.uicomponents.internal.utils

import android.os.Build

/**
 * Each check is inclusive: it returns true on the given API level and every later one.
 */
internal object SdkVersionUtils  {
	@JvmStatic
    fun hasMarshmallow(): Boolean {
		return Build.VERSION.SDK_INT >= 23
	}

	@JvmStatic
    fun hasNougat(): Boolean {
		return Build.VERSION.SDK_INT >= 24
	}

	@JvmStatic
    fun hasLollipopMR1(): Boolean {
		return Build.VERSION.SDK_INT >= 22
	}

	@JvmStatic
    fun hasAndroidQ(): Boolean {
		return Build.VERSION.SDK_INT >= 29
	}

	@JvmStatic
    fun hasAndroidR(): Boolean {
		return Build.VERSION.SDK_INT >= 30
	}
}
