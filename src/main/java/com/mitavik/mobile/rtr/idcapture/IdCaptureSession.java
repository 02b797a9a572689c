/*
 * Wraps a native ID capture engine and one recognition session built on it. getEngine loads a
 * pattern bundle through BundleAssetManager and creates the engine. A session is then created from
 * that engine for a profile; it caches the engine's supported schemes keyed by Id and processes
 * YUV frames from a direct buffer. Each frame's scheme is swapped for the cached version with its
 * fields when one exists. getSchemes creates a temporary engine only to list the schemes for a
 * profile, then frees it.
 */
package com.mitavik.mobile.rtr.idcapture;

import android.content.Context;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.ocr4.SizedInputStream;
import com.mitavik.mobile.rtr.DataCapture.DataScheme;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

final class IdCaptureSession extends NativeObject{
    private static native String nativeGetPatternName(String name);

    private static native long nativeCreateEngine(byte[] bundle);

    private static native long nativeCreateSession(long engineHandle, String profile, Object engineContextRtr);

    private static native DataCaptureResults[] nativeGetResults(long engineHandle, String profile);

    private int width;
    private int height;
    private int orientation;

    /**
     * Volatile so a change made on the caller's thread is seen by the recognition thread on its
     * next frame.
     */
    private volatile Rect areaOfInterest;

    public static class BundleAssetManager {
        private Context context;
        /**
         * Carries the failure out of tryOpenDataFile, which returns null instead of throwing.
         */
        private IOException exception;

        public BundleAssetManager(Context context) {
            this.context = context;
        }

        private byte[] tryOpenDataFile(Engine rtrContext, String fileName) {
            byte[] result = null;
            try (
                    SizedInputStream stream = rtrContext.openDataFile(fileName)
            ) {
                // The result array is sized from the stream's reported size and filled in 10 KB
                // chunks. A 25 KB file is read as 10240, 10240 and 5120 bytes before read returns
                // -1.
                result = new byte[(int) stream.getSize()];
                int readed;
                int size = 10 * 1024;
                byte[] buffer = new byte[size];
                int offset = 0;
                while ((readed = stream.read(buffer)) >= 0) {
                    System.arraycopy(buffer, 0, result, offset, readed);
                    offset += readed;
                }
            } catch (IOException e) {
                exception = new IOException("Error reading file: " + fileName, e);
                return null;
            }
            return result;
        }

        public byte[] loadBundle(String patternName, Engine rtrContext) throws IOException {
            // Native code maps the pattern name to a file name, which is looked up under the
            // patterns directory.
            String name = nativeGetPatternName(patternName);
            byte[] result = tryOpenDataFile(rtrContext, "patterns" + File.separator + name);
            if (result == null) {
                // If the fallback bundle also fails, the error from the first file is thrown
                // rather than the fallback's.
                IOException primaryException = exception;
                exception = null;
                result = tryOpenDataFile(rtrContext, "patterns" + File.separator + "All_EDC.rom");
                if (result == null)
                    throw primaryException;
            }
            return result;
        }
    }


    private Map<String, DataScheme> supportedSchemesWithFields;

    private native DataCaptureResults[] nativeGetSupportedSchemes();

    public static final class IdCaptureEngine extends NativeObject{
        private final Engine context;

        private long createSession(String profile) {
            // Passes the engine's native pointer together with the recognition Engine, so the
            // session is tied to both.
            return nativeCreateSession(this.getPointer(),
                    profile, context);
        }

        private IdCaptureEngine(byte[] bundle, Engine context) {
            super(nativeCreateEngine(bundle));
            this.context = context;
        }
    }

    public static IdCaptureEngine getEngine(Context context,
                                            Engine rtrContext,
                                            String patternName) throws IOException {
        BundleAssetManager manager = new BundleAssetManager(context);
        byte[] bundle = manager.loadBundle(patternName, rtrContext);
        return new IdCaptureEngine(bundle, rtrContext);
    }

    public IdCaptureSession(String profile, IdCaptureEngine Engine,
                            int width, int height, int orientation) throws IOException {
        // The scheme table is filled last in the constructor, so it is ready before any frame is
        // processed.
        super(Engine.createSession(profile));
        this.width = width;
        this.height = height;
        this.orientation = orientation;
        this.areaOfInterest = null;
        loadSupportedSchemesWithFields();
    }

    @Nullable
    private DataScheme getSchemeWithFieldsIfPossible(@Nullable DataScheme scheme) {
        if (scheme == null)
            return null;
        // Looks up the cached scheme by Id. If the Id is not in the table, the native result's own
        // scheme is kept.
        DataScheme schemeWithFields = supportedSchemesWithFields.get(scheme.Id);
        if (schemeWithFields != null)
            return schemeWithFields;
        return scheme;
    }


    public static DataScheme[] getSchemes(String profile, Context context, Engine rtrContext) throws IOException {
        // The engine exists only for this query and is freed before the schemes are copied out.
        NativeObject engine = getEngine(context, rtrContext, profile);
        DataCaptureResults[] result = nativeGetResults(engine.getPointer(), profile);
        engine.free();
        DataScheme[] schemes = new DataScheme[result.length];
        for (int i = 0; i < result.length; i++) {
            schemes[i] = result[i].scheme;
        }
        return schemes;
    }

    @SuppressWarnings("WeakerAccess")
    private void loadSupportedSchemesWithFields() {
        supportedSchemesWithFields = new HashMap<>();
        DataCaptureResults[] schemesWithFields = nativeGetSupportedSchemes();
        for (DataCaptureResults dataCaptureResults : schemesWithFields) {
            DataScheme dataScheme = dataCaptureResults.scheme;
            // Entries without a scheme are skipped, and a later entry with a duplicate Id replaces
            // the earlier one.
            if (dataScheme != null)
                supportedSchemesWithFields.put(dataScheme.Id, dataScheme);
        }
    }


    @SuppressWarnings("WeakerAccess")
    public void copyAreaOfInterest(Rect areaOfInterest) {
        if (areaOfInterest != null) {
            int width = this.width;
            int height = this.height;
            // Orientation arrives normalized to 0..270 from the service, so 90 and 270 swap the
            // bounds. A 1920x1080 frame at 90 degrees accepts rectangles up to 1080 wide and 1920
            // tall.
            if (this.orientation % 180 == 90) {
                width = this.height;
                height = this.width;
            }
            if (areaOfInterest.left < 0 || areaOfInterest.left >= areaOfInterest.right
                    || areaOfInterest.right > width)
                throw new IllegalArgumentException("Illegal area of interest");
            else if (areaOfInterest.top < 0 || areaOfInterest.top >= areaOfInterest.bottom
                    || areaOfInterest.bottom > height)
                throw new IllegalArgumentException("Illegal area of interest");
            // Stores a copy, so later changes to the caller's Rect do not reach the recognition
            // thread.
            this.areaOfInterest = new Rect(areaOfInterest);
        } else
            this.areaOfInterest = null;
    }

    public DataCaptureResults processYUVFrame(ByteBuffer buffer) {
        // The native call needs a direct, writable buffer; anything else is rejected.
        if (buffer != null && buffer.isDirect() && !buffer.isReadOnly()) {
            DataCaptureResults dataCaptureResults = nativeProcessYUVFrame(buffer, width, height, orientation, areaOfInterest);
            dataCaptureResults.scheme = getSchemeWithFieldsIfPossible(dataCaptureResults.scheme);
            return dataCaptureResults;
        }
        throw new IllegalArgumentException("Internal program error");
    }

    private native DataCaptureResults nativeProcessYUVFrame(ByteBuffer buffer, int width, int height, int orientation, Rect areaOfInterest);

    public void setAreaOfInterest(Rect areaOfInterest) {
        copyAreaOfInterest(areaOfInterest);
    }
}
