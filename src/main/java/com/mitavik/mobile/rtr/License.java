/*
 * Base for license sources: a subclass supplies the license bytes as a DataArray, and the final
 * methods pass its native pointer to native code under a per-instance lock. loadMsdkLicense
 * registers the data twice, first with the given engine object and then through
 * nativeSetLicenseData. initThread performs only the second step, and deinitThread calls
 * nativeReleaseThreadContext. Null data or a false native result surfaces as
 * Engine.LicenseException.
 */
package com.mitavik.mobile.rtr;

import android.content.Context;

import com.mitavik.mobile.ocr4.DataArray;

public abstract class License {

    private static final native boolean nativeSetLicenseData(Object athenaEngine, long licenseData, String licenseKey, Object context);
    private static final native boolean nativeSetLicenseDataMSDK4(Object athenaEngine, long licenseData, String licenseKey, Object context);
    private static final native boolean nativeReleaseThreadContext();

    /**
     * Shared by every License instance and changed only through setLicenseLoaded; no load method
     * in this class sets it.
     */
    private static boolean _isLicenseLoaded = false;
    private final Object _loadLicenseLock = new Object();

    public abstract DataArray getLicenseData();

    public abstract void close();

    public static final boolean isLoaded() {
        return _isLicenseLoaded;
    }

    public final void loadMsdkLicense(Object msdkEngine, Context applicationContext) throws Engine.LicenseException {
        synchronized (_loadLicenseLock) {
            DataArray licenseData = getLicenseData();
            if (licenseData == null)
                throw new Engine.LicenseException(new NullPointerException("getLicenseData() returned null"));
            // The second registration runs only if the first one succeeded.
            if (nativeSetLicenseDataMSDK4(msdkEngine, licenseData.getPointerToNativeArray(), null, applicationContext) == false)
                throw new Engine.LicenseException();
            if (nativeSetLicenseData(applicationContext, licenseData.getPointerToNativeArray(), null, applicationContext) == false)
                throw new Engine.LicenseException();
        }
    }

    public final void initThread(Context applicationContext) throws Engine.LicenseException {
        synchronized (_loadLicenseLock) {
            DataArray licenseData = getLicenseData();
            if (licenseData == null)
                throw new Engine.LicenseException(new NullPointerException("getLicenseData() returned null"));
            if (nativeSetLicenseData(applicationContext, licenseData.getPointerToNativeArray(), null, applicationContext) == false)
                throw new Engine.LicenseException();
        }
    }

    public final void deinitThread() {
        synchronized (_loadLicenseLock) {
            nativeReleaseThreadContext();
        }

    }

    public void setLicenseLoaded(boolean isLicenseLoaded) {
        synchronized (_loadLicenseLock) {
            _isLicenseLoaded = isLicenseLoaded;
        }
    }
}
