// Stand-in for FirebaseMessaging.getInstance().getToken() (firebase-messaging 24.0.1), which needs a
// FirebaseApp (google-services values, the manifest's component registrars) and the FCM backend: one
// instance per process, and a registration token issued once per install, as FCM does (random).
package ru.obmetra.idabonent.stub.device;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

@Implements(value = FirebaseMessaging.class, isInAndroidSdk = false)
public class ShadowFirebaseMessaging {
    private static FirebaseMessaging instance;
    private static String token;

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            // No constructor of it can run without a FirebaseApp: the instance is allocated bare.
            try {
                Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
                unsafe.setAccessible(true);
                Object allocator = unsafe.get(null);
                instance = (FirebaseMessaging) allocator.getClass().getMethod("allocateInstance", Class.class)
                        .invoke(allocator, FirebaseMessaging.class);
                // What the instrumented constructor would do first: attach this shadow.
                Method attach = FirebaseMessaging.class.getDeclaredMethod("$$robo$init");
                attach.setAccessible(true);
                attach.invoke(instance);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /**
     * Unlike FCM's getToken, which asks the backend and can fail, this task always succeeds at
     * once with a locally made token, kept until the resetter clears it between tests.
     */
    @Implementation
    protected Task<String> getToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            if (token == null) {
                byte[] id = new byte[16];
                byte[] secret = new byte[96];
                SecureRandom random = new SecureRandom();
                random.nextBytes(id);
                random.nextBytes(secret);
                int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
                token = Base64.encodeToString(id, flags) + ":APA91b" + Base64.encodeToString(secret, flags);
            }
            return Tasks.forResult(token);
        }
    }

    @Resetter
    public static synchronized void reset() {
        instance = null;
        token = null;
    }
}
