// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (com.google.mlkit:face-detection is not
// served): the members presentation/base/camera/vision/face reads. Made by FaceDetector.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds only the box and eye probabilities; ML Kit's Face also reports landmarks, contours, head
 * angles, smiling and tracking id.
 */
public class Face {
    private final Rect boundingBox;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    Face(Rect boundingBox, Float leftEyeOpenProbability, Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    /** The face's box in the upright image's coordinates. */
    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** The subject's left eye (on the image's right); null unless CLASSIFICATION_MODE_ALL. */
    @Nullable
    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    /** The subject's right eye (on the image's left); null unless CLASSIFICATION_MODE_ALL. */
    @Nullable
    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
