/*
 * Stand-in for freeing the native objects of the ID document capture
 * (rtr.idcapture.NativeObject): there is nothing native to free.
 */
package stubs.sdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mitavik.mobile.rtr.idcapture.NativeObject")
public class ShadowIdCaptureNativeObject {
    @Implementation
    protected void destroy(long ptr) {
    }
}
