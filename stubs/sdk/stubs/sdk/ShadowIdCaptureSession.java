/*
 * Stand-in for the native ID document recognizer (rtr.idcapture.IdCaptureSession). A profile's
 * pattern bundle is "<profile>.rom". Recognition reads the fields from the frame it is given: the
 * frame's first bytes, up to the first zero byte, are UTF-8 lines "name=text"; a line
 * "scheme=<id>" names the scheme (else the session's profile). Such a frame gives a stable result
 * with those fields; any other frame gives no result.
 */
package stubs.sdk;

import android.graphics.Rect;

import com.mitavik.mobile.rtr.DataCapture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(className = "com.mitavik.mobile.rtr.idcapture.IdCaptureSession")
public class ShadowIdCaptureSession {
    private static final String RESULTS_CLASS = "com.mitavik.mobile.rtr.idcapture.DataCaptureResults";
    private static final int STABLE = 5;
    private static final int MAX_TEXT = 4096;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, String> sessionProfiles = new ConcurrentHashMap<>();

    @Implementation
    protected static String nativeGetPatternName(String name) {
        return name + ".rom";
    }

    @Implementation
    protected static long nativeCreateEngine(byte[] bundle) {
        return nextHandle.getAndIncrement();
    }

    @Implementation
    protected static long nativeCreateSession(long engineHandle, String profile, Object engineContextRtr) {
        long handle = nextHandle.getAndIncrement();
        sessionProfiles.put(handle, profile);
        return handle;
    }

    @Implementation
    protected static Object nativeGetResults(long engineHandle, String profile) {
        return resultsArray(0);
    }

    @Implementation
    protected Object nativeGetSupportedSchemes() {
        return resultsArray(0);
    }

    @Implementation
    protected Object nativeProcessYUVFrame(ByteBuffer buffer, int width, int height, int orientation, Rect areaOfInterest) {
        String profile = sessionProfiles.get(sessionHandle());
        String text = readText(buffer);
        String schemeId = profile;
        List<DataCapture.DataField> fields = new ArrayList<>();
        for (String line : text.split("\n")) {
            int separator = line.indexOf('=');
            if (separator <= 0) {
                continue;
            }
            String name = line.substring(0, separator).trim();
            String value = line.substring(separator + 1).trim();
            if (name.equals("scheme")) {
                schemeId = value;
            } else {
                fields.add(new DataCapture.DataField(name, name, value, null, null, null));
            }
        }
        Object results = newResults();
        if (!fields.isEmpty()) {
            set(results, "scheme", new DataCapture.DataScheme(schemeId, schemeId, null));
            set(results, "fields", fields.toArray(new DataCapture.DataField[0]));
            try {
                Method setStability = results.getClass().getDeclaredMethod("setStability", int.class);
                setStability.setAccessible(true);
                setStability.invoke(results, STABLE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return results;
    }

    private long sessionHandle() {
        try {
            Method getPointer = realObjectClass().getMethod("getPointer");
            getPointer.setAccessible(true);
            return (Long) getPointer.invoke(realObject);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @org.robolectric.annotation.RealObject
    private Object realObject;

    private Class<?> realObjectClass() {
        return realObject.getClass();
    }

    private static String readText(ByteBuffer buffer) {
        int limit = Math.min(buffer.capacity(), MAX_TEXT);
        int length = 0;
        while (length < limit && buffer.get(length) != 0) {
            length++;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = buffer.get(i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static Object resultsArray(int size) {
        try {
            return Array.newInstance(Class.forName(RESULTS_CLASS), size);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newResults() {
        try {
            Constructor<?> constructor = Class.forName(RESULTS_CLASS).getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
