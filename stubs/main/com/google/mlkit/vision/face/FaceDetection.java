// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (face-detection is not served):
// the entry point presentation/base/camera/vision/face calls.
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;

public class FaceDetection {
    private FaceDetection() {
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
