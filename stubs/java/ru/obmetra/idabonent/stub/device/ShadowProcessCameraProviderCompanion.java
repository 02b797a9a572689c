// Stand-in for ProcessCameraProvider.getInstance (androidx.camera.lifecycle 1.5.3, called through
// its Kotlin Companion), which would start CameraX on the device's cameras: the process-wide
// provider, ready at once, whose binding ShadowProcessCameraProvider does against SuppliedCamera.
package ru.obmetra.idabonent.stub.device;

import android.content.Context;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion", isInAndroidSdk = false)
public class ShadowProcessCameraProviderCompanion {
    @Implementation
    protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ProcessCameraProvider provider = ReflectionHelpers.getStaticField(ProcessCameraProvider.class, "sAppInstance");
        return Futures.immediateFuture(provider);
    }
}
