// Stand-in for ProcessCameraProvider's binding (androidx.camera.lifecycle 1.5.3), which opens a
// device camera: the use cases are bound to the owner's lifecycle in SuppliedCamera, which feeds
// them from the supplied scene while the owner is started.
package ru.obmetra.idabonent.stub.device;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Proxy;

@Implements(value = ProcessCameraProvider.class, isInAndroidSdk = false)
public class ShadowProcessCameraProvider {
    @Implementation
    protected void unbindAll() {
        SuppliedCamera.unbindAll();
    }

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        // The selector is ignored, and a use case already bound to another owner is simply moved
        // to this one, where CameraX throws IllegalStateException.
        SuppliedCamera.bind(owner, useCases);
        // The supplied scene has no controls or camera info to give.
        return (Camera) Proxy.newProxyInstance(Camera.class.getClassLoader(), new Class<?>[]{Camera.class},
                (proxy, method, args) -> {
                    throw new UnsupportedOperationException("The supplied camera has no " + method.getName());
                });
    }

    @Resetter
    public static void reset() {
        SuppliedCamera.reset();
    }
}
