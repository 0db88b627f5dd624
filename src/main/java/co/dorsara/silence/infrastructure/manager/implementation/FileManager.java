/*
 * Handles image files for the app: it scales bitmaps to fit a bound, saves them as PNG in the
 * cache directory, loads them from content URIs, exposes files through a FileProvider and reads
 * asset text. saveBitmap gets its target file from createImageFile, and getFileUri turns such
 * paths into content URIs.
 */
package co.dorsara.silence.infrastructure.manager.implementation;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.auth.ImageFileManager;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class FileManager implements ImageFileManager {

    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap scaleBitmap(Bitmap image, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Scales only when both bounds are positive and the image exceeds at least one of them;
        // otherwise it returns the same Bitmap object. Clamping the bounds to the image size below
        // keeps either side from being enlarged.
        if (maxHeight > 0 && maxWidth > 0 && (maxHeight < height || maxWidth < width)) {
            if (maxWidth > width) {
                maxWidth = width;
            }

            if (maxHeight > height) {
                maxHeight = height;
            }

            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;
            int finalWidth = maxWidth;
            int finalHeight = maxHeight;

            // Keeps the aspect ratio by fitting the tighter side. For example, a 4000x3000 image
            // bounded by 1000x1000 gives ratioBitmap 1.33 and ratioMax 1.0, so the height becomes
            // 1000 / 1.33 = 750 and the result is 1000x750. The casts truncate toward zero.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }

            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        }

        return image;
    }

    @Override
    public File createImageFile(String fileCacheName) {
        // Only names a path in the cache directory; nothing is created on disk here.
        File file = new File(this.context.getCacheDir(), fileCacheName);

        return file;
    }

    @Override
    public Uri getFileUri(String filePath) {
        // The authority must match a FileProvider declared in the manifest, and FileProvider
        // throws IllegalArgumentException for a file outside its configured paths.
        Uri uriForFile = FileProvider.getUriForFile(this.context, "eco.silence.my.files", new File(filePath));

        return uriForFile;
    }

    /**
     * Reads the named asset as UTF-8 and returns its whole text, not a type derived from the name;
     * a missing asset raises IOException.
     */
    @Override
    public String getMimeType(String fileName) {
        try {
            InputStream resource = this.context.getAssets().open(fileName);
            Charset charset = Charsets.UTF_8;
            InputStreamReader inputStreamReader = new InputStreamReader(resource, charset);
            BufferedReader reader;
            if ((Object) inputStreamReader instanceof BufferedReader) {
                reader = (BufferedReader) (Object) inputStreamReader;
            } else {
                reader = new BufferedReader(inputStreamReader, 8192);
            }
            String text;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // closeFinally closes the reader and attaches any close failure to the read
                    // failure as a suppressed exception.
                    CloseableKt.closeFinally(reader, e);
                }
            }
            CloseableKt.closeFinally(reader, null);
            return text;
        } catch (Throwable thrown) {
            // Goes through rethrow so that a checked IOException escapes even though the method
            // declares none.
            throw rethrow(thrown);
        }
    }

    @Override
    public File saveBitmap(Bitmap bitmap, String fileCacheName) throws IOException {
        File fileImage = createImageFile(fileCacheName);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The whole PNG is held in memory before writing. PNG ignores the quality value 0, and
        // FileOutputStream overwrites any existing file of that name.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
        byte[] byteArray = os.toByteArray();
        FileOutputStream fos = new FileOutputStream(fileImage);
        try {
            fos.write(byteArray);
            fos.flush();
        } finally {
            fos.close();
        }

        return fileImage;
    }

    @Override
    public Bitmap loadBitmap(Uri uri) throws IOException {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), uri);

        return bitmap;
    }

    // Rethrows any exception, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
