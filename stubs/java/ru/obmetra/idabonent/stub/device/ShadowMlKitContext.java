// Stand-in for ML Kit's MlKitInitProvider and MlKitComponentDiscoveryService (com.google.mlkit:common
// 18.11.0), which the libraries' manifests declare and a real build merges into the app's: the
// provider makes the MlKitContext at start-up from the registrars the service's meta-data names, and
// InputImage needs it. Here it is made on first use, with the registrars of common and vision-common
// (the barcode one is left out: ZxingBarcodeScanner stands in for that library's scanner).
package ru.obmetra.idabonent.stub.device;

import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@Implements(value = MlKitContext.class, isInAndroidSdk = false)
public class ShadowMlKitContext {
    private static final String[] REGISTRARS = {
            "com.google.mlkit.common.internal.CommonComponentRegistrar",
            "com.google.mlkit.vision.common.internal.VisionCommonRegistrar"};

    /**
     * Where ML Kit's getInstance throws IllegalStateException if nothing made the context at
     * start-up, this one builds it on demand, so that failure never occurs here.
     */
    @Implementation
    protected static MlKitContext getInstance() {
        List<ComponentRegistrar> registrars = new ArrayList<>();
        for (String name : REGISTRARS) {
            try {
                registrars.add((ComponentRegistrar) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication(), registrars);
    }

    /** Each test has its own application: the context made for the last one is dropped. */
    @Resetter
    public static void reset() {
        for (Field field : MlKitContext.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == MlKitContext.class) {
                ReflectionHelpers.setStaticField(field, null);
            }
        }
    }
}
