/*
 * Stand-in for the native scheme checks of the ID document capture (rtr.idcapture.IdCaptureService):
 * the ID document profiles the app asks for are known and are ID capture schemes.
 */
package stubs.sdk;

import com.mitavik.mobile.ocr4.Engine;
import com.mitavik.mobile.rtr.idcapture.IdCaptureService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@Implements(IdCaptureService.class)
public class ShadowIdCaptureService {
    static final Set<String> ID_CAPTURE_SCHEMES = new HashSet<>(Arrays.asList(
            "MRZ", "Passport_RU", "Passport_BY", "ID_KZ", "ID_KG", "ID_AM"));

    @Implementation
    protected static boolean nativeIsIdCaptureScheme(String name, Engine engine) {
        return ID_CAPTURE_SCHEMES.contains(name);
    }

    @Implementation
    protected static boolean nativeCheckValidSchemeName(String name) {
        return ID_CAPTURE_SCHEMES.contains(name);
    }
}
