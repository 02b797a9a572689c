// Stand-in for ImageCapture.takePicture to memory (androidx.camera.core 1.5.3), which needs a device
// camera: the picture is a JPEG of SuppliedCamera's scene, handed to the callback on the caller's
// executor; unbound, closed or scene-less, the callback gets the matching ImageCaptureException.
package ru.obmetra.idabonent.stub.device;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.Executor;

@Implements(value = ImageCapture.class, isInAndroidSdk = false)
public class ShadowImageCapture {
    @RealObject
    private ImageCapture realCapture;

    @Implementation
    protected void takePicture(Executor executor, ImageCapture.OnImageCapturedCallback callback) {
        // Unlike CameraX, the use case's settings, such as flash mode, JPEG quality or target
        // resolution, are not applied: every picture is the whole scene.
        Object picture = SuppliedCamera.capture(realCapture);
        executor.execute(() -> {
            if (picture instanceof SuppliedImageProxy) {
                callback.onCaptureSuccess((SuppliedImageProxy) picture);
            } else {
                int error = (Integer) picture;
                String message = error == ImageCapture.ERROR_INVALID_CAMERA ? "Not bound to a valid Camera"
                        : error == ImageCapture.ERROR_CAMERA_CLOSED ? "Camera is closed" : "No image supplied to the camera";
                callback.onError(new ImageCaptureException(error, message, null));
            }
        });
    }
}
