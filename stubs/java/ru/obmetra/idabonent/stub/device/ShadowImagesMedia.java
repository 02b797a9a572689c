// Stand-in for MediaStore.Images.Media.getBitmap, which Robolectric answers with a blank 100x100
// bitmap: the image the URI points at, decoded from the content resolver's stream as the framework
// does. ML Kit's InputImage.fromFilePath reads photo files through it.
package ru.obmetra.idabonent.stub.device;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver contentResolver, Uri uri) throws FileNotFoundException, IOException {
        try (InputStream input = contentResolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        }
    }
}
