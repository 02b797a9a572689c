/*
 * Holds one recognition result filled in by native code: the matched scheme (null when none), its
 * fields, a stability status and a warning.
 */
package com.mitavik.mobile.rtr.idcapture;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.mitavik.mobile.rtr.DataCapture;
import com.mitavik.mobile.rtr.IRecognitionService;

final class DataCaptureResults {
    @Nullable
    DataCapture.DataScheme scheme;
    DataCapture.DataField[] fields;
    IRecognitionService.ResultStabilityStatus stability;
    IRecognitionService.Warning warning;

    public DataCaptureResults() {
    }

    // Called from native code with the ordinal of the stability status
    @Keep
    public void setStability(int e) {
        // An out-of-range ordinal is ignored, so stability keeps its previous value, which is null
        // on a fresh object.
        if (e >= 0 && e < IRecognitionService.ResultStabilityStatus.values().length) {
            stability = IRecognitionService.ResultStabilityStatus.values()[e];
        }
    }
}
