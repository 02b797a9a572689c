// Stand-in for the device camera behind CameraX (androidx.camera 1.5.3), which a JVM has not got:
// the scene the lens sees is an image a test supplies with setScene, or a run with the system
// property standin.camera.image (a file path). ShadowProcessCameraProvider records here what the app
// binds; deliverFrame hands one frame of the scene to every bound analyzer whose lifecycle is
// started, and ShadowImageCapture takes its pictures of the scene.
package ru.obmetra.idabonent.stub.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class SuppliedCamera {
    public static final String SCENE_PROPERTY = "standin.camera.image";

    private static Bitmap scene;
    private static final Map<UseCase, LifecycleOwner> bound = new IdentityHashMap<>();
    /** The frame each analysis use case still holds: a new frame is dropped until it is closed. */
    private static final Map<ImageAnalysis, SuppliedImageProxy> held = new IdentityHashMap<>();

    private SuppliedCamera() {
    }

    /** What the lens sees from now on. */
    public static synchronized void setScene(Bitmap bitmap) {
        scene = bitmap;
    }

    public static void setScene(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) throw new IllegalArgumentException("Not an image: " + file);
        setScene(bitmap);
    }

    /**
     * Hands one frame of the scene to each bound analyzer whose lifecycle is at least started, on
     * the analyzer's executor, and waits until each analyze call returns. Returns how many
     * analyzers got the frame.
     */
    public static int deliverFrame() throws InterruptedException {
        // Frames arrive only when a test calls this, not in a steady stream as a device camera
        // sends them.
        List<Runnable> calls = new ArrayList<>();
        synchronized (SuppliedCamera.class) {
            Bitmap image = scene();
            if (image == null) return 0;
            for (Map.Entry<UseCase, LifecycleOwner> entry : new ArrayList<>(bound.entrySet())) {
                if (!(entry.getKey() instanceof ImageAnalysis) || !isOpen(entry.getValue())) continue;
                ImageAnalysis analysis = (ImageAnalysis) entry.getKey();
                ImageAnalysis.Analyzer analyzer = ReflectionHelpers.getField(analysis, "mSubscribedAnalyzer");
                Executor executor = ReflectionHelpers.getField(analysis, "mSubscribedAnalyzerExecutor");
                SuppliedImageProxy previous = held.get(analysis);
                // A frame arriving while the last one is still open is dropped for good, whatever
                // the backpressure strategy; CameraX's keep-only-latest strategy would keep the
                // newest and deliver it on close, and its block-producer strategy can let several
                // frames be held.
                if (analyzer == null || (previous != null && !previous.isClosed())) continue;
                // Whatever the analysis use case asks for, the frame is YUV_420_888 at the scene's
                // size; CameraX honours an RGBA output format or a target resolution.
                SuppliedImageProxy frame = SuppliedImageProxy.yuvFrame(image);
                held.put(analysis, frame);
                calls.add(() -> {
                    CountDownLatch done = new CountDownLatch(1);
                    try {
                        executor.execute(() -> {
                            try {
                                analyzer.analyze(frame);
                            } finally {
                                done.countDown();
                            }
                        });
                        done.await(10, TimeUnit.SECONDS);
                    } catch (RejectedExecutionException | InterruptedException e) {
                        frame.close();
                    }
                });
            }
        }
        for (Runnable call : calls) call.run();
        return calls.size();
    }

    static synchronized void bind(LifecycleOwner owner, UseCase... useCases) {
        for (UseCase useCase : useCases) bound.put(useCase, owner);
    }

    static synchronized void unbindAll() {
        bound.clear();
        held.clear();
    }

    /** A picture of the scene for a bound, open capture use case, or the ImageCapture error code. */
    static synchronized Object capture(UseCase capture) {
        LifecycleOwner owner = bound.get(capture);
        if (owner == null) return androidx.camera.core.ImageCapture.ERROR_INVALID_CAMERA;
        if (!isOpen(owner)) return androidx.camera.core.ImageCapture.ERROR_CAMERA_CLOSED;
        Bitmap image = scene();
        if (image == null) return androidx.camera.core.ImageCapture.ERROR_CAPTURE_FAILED;
        return SuppliedImageProxy.jpegPicture(image);
    }

    static synchronized void reset() {
        scene = null;
        unbindAll();
    }

    /** The camera runs while the owner is started; a destroyed owner's use cases are unbound. */
    private static boolean isOpen(LifecycleOwner owner) {
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            bound.values().removeIf(o -> o == owner);
            return false;
        }
        return state.isAtLeast(Lifecycle.State.STARTED);
    }

    private static Bitmap scene() {
        String path = System.getProperty(SCENE_PROPERTY);
        if (scene == null && path != null) scene = BitmapFactory.decodeFile(path);
        return scene;
    }
}
