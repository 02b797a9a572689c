/*
 * Stand-in for the native part of the recognition engine (ocr4.Engine): there is no native
 * library here, so loading it and initializing the native engine do nothing.
 */
package stubs.sdk;

import android.content.Context;

import com.mitavik.mobile.ocr4.Engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Engine.class)
public class ShadowOcrEngine {
    @Implementation
    protected static void loadNativeLibrary() {
    }

    @Implementation
    protected static void loadNativeLibrary(String path) {
    }

    @Implementation
    protected void initialize(Context context) {
    }

    @Implementation
    protected void destroyNativeContextInstance() {
    }
}
