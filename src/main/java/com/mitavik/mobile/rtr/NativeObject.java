/*
 * Base for Java objects that own one native handle, where zero means none. close releases the
 * handle once and resets it, and finalize calls close as a fallback.
 */
package com.mitavik.mobile.rtr;

import androidx.annotation.Keep;

import java.io.Closeable;

public class NativeObject implements Closeable {

	@Keep
	protected long handle = 0;

	@Override
	public void close() {
		if (handle != 0) {
			nativeRelease(handle);
			handle = 0;
		}
	}

	@Override
	public void finalize() throws Throwable {
		// just in case
		close();
	}

	private native void nativeRelease(long handle);

}
