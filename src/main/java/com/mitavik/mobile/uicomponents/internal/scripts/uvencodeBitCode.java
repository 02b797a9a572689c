/*
 * A static holder only: the private constructor blocks instances, and each getter returns a new
 * array, so no caller sees another's changes.
 */
package com.mitavik.mobile.uicomponents.internal.scripts;

/**
 * The compiled bitcode of the "uvencode" RenderScript script (32- and 64-bit). The compiled script is
 * not part of this source tree, so both are empty, and creating the script fails with
 * RSRuntimeException.
 */
final class uvencodeBitCode {
	private uvencodeBitCode() {
	}

	static byte[] getBitCode32() {
		return new byte[0];
	}

	static byte[] getBitCode64() {
		return new byte[0];
	}
}
