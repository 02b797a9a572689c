/*
 * Stand-in for the native document image capture (rtr.ImageCaptureService): every frame is
 * reported with a document boundary that is the frame inset by a tenth on each side, with a
 * quality that rises with each frame; from the third frame on the result is ready. The result
 * image is the last frame given.
 */
package stubs.sdk;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

@Implements(className = "com.mitavik.mobile.rtr.ImageCaptureService")
public class ShadowImageCaptureService {
    private static final int CS_CAPTURE = 1;
    private static final int CS_RESULT_READY = 2;
    private static final int FRAMES_BEFORE_RESULT = 3;

    private int frameCount;
    private byte[] lastFrame;

    @Implementation
    protected void nativeImageCaptureServiceInitialize(
            Context applicationContext, int orientation,
            int aoiLeft, int aoiTop, int aoiRight, int aoiBottom,
            boolean requireDocumentEdges, float documentWidth, float documentHeight,
            boolean disableMetricsCalculationForBestImages, float aspectRatioMin, float aspectRatioMax,
            boolean saveFramesWithResults) {
        frameCount = 0;
        lastFrame = null;
    }

    @Implementation
    protected Object nativeImageCaptureServiceAddImage(ByteBuffer buffer, int offset, int width, int height) {
        frameCount++;
        lastFrame = copy(buffer, width, height);
        int state = frameCount >= FRAMES_BEFORE_RESULT ? CS_RESULT_READY : CS_CAPTURE;
        return status(state, frameCount * 10, width, height);
    }

    @Implementation
    protected Object nativeImageCaptureServiceGetResult(ByteBuffer buffer, int offset, int width, int height) {
        if (lastFrame != null) {
            int size = Math.min(lastFrame.length, buffer.capacity());
            for (int i = 0; i < size; i++) {
                buffer.put(i, lastFrame[i]);
            }
        }
        return status(CS_RESULT_READY, frameCount * 10, width, height);
    }

    @Implementation
    protected void nativeImageCaptureServiceClose() {
        lastFrame = null;
    }

    private static byte[] copy(ByteBuffer buffer, int width, int height) {
        int size = Math.min(buffer.capacity(), width * height * 3 / 2 + width);
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            result[i] = buffer.get(i);
        }
        return result;
    }

    /**
     * Builds ImageCaptureService.Status: corners in the order top-left, top-right, bottom-right,
     * bottom-left of the frame inset by a tenth.
     */
    private static Object status(int state, int quality, int width, int height) {
        int left = width / 10;
        int top = height / 10;
        int right = width - left;
        int bottom = height - top;
        try {
            Class<?> statusClass = Class.forName("com.mitavik.mobile.rtr.ImageCaptureService$Status");
            Constructor<?> constructor = statusClass.getDeclaredConstructor(int.class, int.class, int.class, int.class,
                    float.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class,
                    int.class, int.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(state, 0, 0, Math.min(100, quality), 1f,
                    left, top, right, top, right, bottom, left, bottom, 0, 1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
