/*
 * Wraps a native frame merger created from custom settings and exposes its id and current status.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.FrameMergerResult;

public class NativeFrameMerger extends NativeObject {

    public NativeFrameMerger(String customSettings) {
        this.handle = nativeCreateFrameMerger(customSettings);
    }

    public String getId() {
        return nativeGetId(handle);
    }

    public FrameMergerResult.MergeConfidenceStatus getCurrentThreadStatus() {
        int intStatus = nativeGetCurrentThreadStatus(handle);
        // The native int is an ordinal into MergeConfidenceStatus.values(), so 0 gives the first
        // constant; a value outside the range throws ArrayIndexOutOfBoundsException.
        return FrameMergerResult.MergeConfidenceStatus.values()[intStatus];
    }

    public native long nativeCreateFrameMerger(String customSettings);
    public native String nativeGetId(long handle);
    public native int nativeGetCurrentThreadStatus(long handle);
}
