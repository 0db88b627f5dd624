/*
 * Declares bitmap scaling, saving and loading, plus image file, Uri and MIME lookups keyed by a
 * type string. saveBitmap and loadBitmap may throw IOException.
 */
package app.auth;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public interface ImageFileManager {
    Bitmap scaleBitmap(Bitmap bitmap, int width, int height);

    File saveBitmap(Bitmap bitmap, String type) throws IOException;

    File createImageFile(String type);

    Uri getFileUri(String type);

    Bitmap loadBitmap(Uri uri) throws IOException;

    String getMimeType(String type);
}
