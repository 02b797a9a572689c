/*
 * Owns one native pointer and destroys it at most once. free runs under the object's lock and
 * zeroes the pointer, so a repeated free or a later finalize does nothing.
 */
package com.mitavik.mobile.rtr.idcapture;

class NativeObject {
    private long ptr;

    public NativeObject(long ptr) {
        this.ptr = ptr;
    }

    @Override
    public void finalize() throws Throwable {
        free();
        super.finalize();
    }

    public void free() {
        synchronized (this) {
            if (ptr != 0) {
                destroy(ptr);
                ptr = 0;
            }
        }
    }

    public native void destroy(long ptr);

    public long getPointer() {
        return ptr;
    }

    @Override
    public int hashCode() {
        return (int) (ptr % Integer.MAX_VALUE);
    }

    @Override
    public String toString() {
        return "Native object with address: " + ptr;
    }
}
