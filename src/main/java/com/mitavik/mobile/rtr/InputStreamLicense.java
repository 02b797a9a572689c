/*
 * Reads a license of a given byte size from an InputStream into a DataArray, closing the stream
 * after the read even on failure; close frees the array.
 */
package com.mitavik.mobile.rtr;

import com.mitavik.mobile.ocr4.DataArray;
import com.mitavik.mobile.ocr4.SizedInputStream;

import java.io.IOException;
import java.io.InputStream;

final class InputStreamLicense extends License {
    final DataArray _licenseData;

    public InputStreamLicense(InputStream license, long assetSize) throws IOException {
        try (SizedInputStream stream = new SizedInputStream(license, assetSize)) {
            _licenseData = new DataArray(stream);
        }
    }

    @Override
    public void close() {
        _licenseData.free();
    }

    @Override
    public DataArray getLicenseData() {
        return _licenseData;
    }
}
