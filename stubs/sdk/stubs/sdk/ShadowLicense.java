/*
 * Stand-in for the native licence check (rtr.License): no licence is ever accepted, so loading
 * the engine and binding a thread to the licence always fail, as with a licence that is not valid.
 */
package stubs.sdk;

import com.mitavik.mobile.rtr.License;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(License.class)
public class ShadowLicense {
    @Implementation
    protected static boolean nativeSetLicenseData(Object athenaEngine, long licenseData, String licenseKey, Object context) {
        return false;
    }

    @Implementation
    protected static boolean nativeSetLicenseDataMSDK4(Object athenaEngine, long licenseData, String licenseKey, Object context) {
        return false;
    }

    @Implementation
    protected static boolean nativeReleaseThreadContext() {
        return true;
    }
}
